/*
 * Last task posted by MainMenuScene.setPrevious: it shows at most one dialog, preferring the
 * OpenFeint dialog and falling back once per process to the Facebook dialog, and it dismisses the
 * loading dialog the first time it runs.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Dialog;

import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.ads.FacebookShare;
import com.solrania.shakytower.ads.OpenFeintHelper;

final class ShowStartupDialogTask implements Runnable {
    final MainMenuScene owner;

    ShowStartupDialogTask(MainMenuScene menuScene) {
        this.owner = menuScene;
    }

    public final void run() {
        Dialog dialog = OpenFeintHelper.createOpenFeintDialog(true, false);
        // dialogShown is set even if the Facebook dialog comes back null, so the fallback is tried
        // only once.
        if (dialog == null && !MainMenuScene.dialogShown) {
            dialog = FacebookShare.createFacebookDialog();
            MainMenuScene.dialogShown = true;
        }

        // Setting loadingDismissed also stops later MainMenuScene instances from creating or
        // showing a loading dialog.
        if (!MainMenuScene.loadingDismissed) {
            MainMenuScene.loadingDismissed = true;
            owner.loadingDialog.dismiss();
        }

        if (dialog != null)
            DialogUtils.showDialog(dialog);
    }
}
