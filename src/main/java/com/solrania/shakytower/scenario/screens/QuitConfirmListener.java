/*
 * Listener for the quit dialog's YES button: it calls MainMenuScene.exitGame, which tints the
 * renderer and finishes the activity.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.DialogInterface;

final class QuitConfirmListener implements DialogInterface.OnClickListener {
    final MainMenuScene owner;

    QuitConfirmListener(MainMenuScene menuScene) {
        this.owner = menuScene;
    }

    public final void onClick(final DialogInterface dialog, final int id) {
        MainMenuScene.exitGame();
    }
}
