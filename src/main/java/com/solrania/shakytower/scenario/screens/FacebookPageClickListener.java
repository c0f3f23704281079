/*
 * Click handler for the about screen that opens the Facebook page through FacebookShare, whichever
 * view was clicked.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.ads.FacebookShare;

final class FacebookPageClickListener implements View.OnClickListener {
    final AboutScene owner;

    FacebookPageClickListener(AboutScene aboutScene) {
        this.owner = aboutScene;
    }

    public final void onClick(final View v) {
        FacebookShare.openFacebookPage();
    }
}
