/*
 * Runnable that looks up the hooked popup in the current activity and sets it GONE, undoing the
 * step in ShowLevelCompleteTask that makes it visible.
 */
package com.solrania.shakytower.scenario.events;

import android.app.Activity;
import android.view.View;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;

final class HidePopupTask implements Runnable {

    private final LevelScene scenario;

    HidePopupTask(final LevelScene scenario) {
        this.scenario = scenario;
    }

    @Override
    public void run() {
        final Activity activity = STActivity.getActivity();
        activity.findViewById(R.id.hookedPopup).setVisibility(View.GONE);
    }
}
