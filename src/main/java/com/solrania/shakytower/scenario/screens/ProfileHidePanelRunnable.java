/*
 * Hides the owning ProfileScene's Android panel; onHide posts it through runOnUi when the scene is
 * hidden.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class ProfileHidePanelRunnable implements Runnable {

    final ProfileScene owner;

    ProfileHidePanelRunnable(ProfileScene profileScene) {
        super();
        owner = profileScene;
    }

    @Override
    public final void run() {
        owner.profilePanel.setVisibility(View.GONE);
    }
}
