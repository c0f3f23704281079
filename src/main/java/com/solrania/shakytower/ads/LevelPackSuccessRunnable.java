/*
 * Shows the success dialog after installVirtualGood has moved and verified a pack. levelPackPath
 * is the folder name under levels/, including any " (n)" suffix. It is handed to
 * PlayLevelPackListener so that "Play it now!" opens that pack; "OK" does nothing.
 */
package com.solrania.shakytower.ads;

import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class LevelPackSuccessRunnable implements Runnable {

    private final String levelPackPath;

    LevelPackSuccessRunnable(String levelPackPath) {
        this.levelPackPath = levelPackPath;
    }

    @Override
    public final void run() {
        String msg = "Your level pack has been succesfully downloaded and stored on your SD card in folder '"
            + levelPackPath + "'";
        PlayLevelPackListener playLevelPackListener = new PlayLevelPackListener(this, levelPackPath);
        DismissLevelPackListener dismissLevelPackListener = new DismissLevelPackListener(this);
        DialogUtils.showDialog(DialogUtils.createCustomDialog(
                VirtualGoodsInstaller.getTopActivity(),
                "SUCCESS",
                msg, R.drawable.smile,
                "Play it now!", playLevelPackListener,
                "OK", dismissLevelPackListener));
    }
}
