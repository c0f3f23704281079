/*
 * Shows the menu's loading progress dialog on the UI thread; MainMenuScene.setPrevious posts it
 * only while loadingDismissed is false.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.scenario.utils.DialogUtils;

final class DismissLoadingDialogTask implements Runnable {
    final MainMenuScene owner;

    DismissLoadingDialogTask(final MainMenuScene menuScene) {
        this.owner = menuScene;
    }

    public final void run() {
        DialogUtils.showDialog(owner.loadingDialog);
    }
}
