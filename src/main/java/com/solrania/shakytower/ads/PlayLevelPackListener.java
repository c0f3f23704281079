/*
 * Handles "Play it now!" in the level-pack success dialog by replacing the current scene with
 * UserLevelsSelectScene for packPath. packPath is the pack folder name under levels/, including
 * any " (n)" suffix.
 */
package com.solrania.shakytower.ads;

import android.content.DialogInterface;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.screens.UserLevelsSelectScene;
import com.tapjoy.TJCVirtualGoods;

final class PlayLevelPackListener implements DialogInterface.OnClickListener {
    final LevelPackSuccessRunnable parentTask;
    private final String packPath;

    PlayLevelPackListener(LevelPackSuccessRunnable parentTask, String packPath) {
        this.parentTask = parentTask;
        this.packPath = packPath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The store screen, if it is open, is finished before the scene switch.
        if (TJCVirtualGoods.y != null) TJCVirtualGoods.y.finish();
        STActivity.game.replaceScene(new UserLevelsSelectScene(packPath));
    }
}
