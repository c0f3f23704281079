/*
 * Negative handler for the profile reset confirmation dialog; its onClick does nothing, so
 * cancelling leaves the profile as it was.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.DialogInterface;

final class ProfileResetCancelListener implements DialogInterface.OnClickListener {

    final ProfileScene owner;

    ProfileResetCancelListener(ProfileScene profileScene) {
        super();
        owner = profileScene;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
