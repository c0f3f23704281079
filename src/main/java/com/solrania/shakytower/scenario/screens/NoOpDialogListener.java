/*
 * Listener for the quit dialog's NO button; its click handler does nothing, so the menu carries on
 * as before.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainMenuScene owner;

    NoOpDialogListener(MainMenuScene menuScene) {
        this.owner = menuScene;
    }

    public final void onClick(final DialogInterface dialog, final int id) {
        // empty
    }
}
