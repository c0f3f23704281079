/*
 * Positive handler for the profile reset confirmation dialog: clicking it calls
 * ProfileScene.resetProfile, which wipes the profile and shows a notice.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.DialogInterface;

final class ProfileResetConfirmListener implements DialogInterface.OnClickListener {

    final ProfileScene owner;

    ProfileResetConfirmListener(ProfileScene profileScene) {
        super();
        owner = profileScene;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfileScene.resetProfile();
    }
}
