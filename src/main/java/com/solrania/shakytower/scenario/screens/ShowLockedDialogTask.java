/*
 * Builds and shows the LOCKED dialog with the lock icon; the 10% in its message matches the
 * getProgress() >= 10 check in MainMenuScene.onButtonActivated, which posts this task.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class ShowLockedDialogTask implements Runnable {
    final MainMenuScene owner;

    ShowLockedDialogTask(MainMenuScene menuScene) {
        this.owner = menuScene;
    }

    public final void run() {
        DialogUtils
                .showDialog(DialogUtils
                        .createDialog(
                                MainMenuScene.engine.getActivity(),
                                "LOCKED",
                                "You need to complete at least 10% of the adventure mode to unlock additional level packs",
                                R.drawable.lock));
    }
}
