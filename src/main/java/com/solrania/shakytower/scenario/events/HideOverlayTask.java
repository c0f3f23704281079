/*
 * Runnable that hides the summary panel held statically on LevelScene, taking it out of layout
 * with GONE.
 */
package com.solrania.shakytower.scenario.events;

import android.view.View;

final class HideOverlayTask implements Runnable {

    private final LevelScene scenario;

    HideOverlayTask(final LevelScene scenario) {
        this.scenario = scenario;
    }

    @Override
    public void run() {
        LevelScene.summaryRootPanel.setVisibility(View.GONE);
    }
}
