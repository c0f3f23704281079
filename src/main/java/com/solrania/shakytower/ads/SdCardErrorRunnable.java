/*
 * Error dialog on the top activity; installVirtualGood posts it when the destination path falls
 * outside levels/ or moving the pack fails.
 */
package com.solrania.shakytower.ads;

import com.solrania.shakytower.scenario.utils.DialogUtils;

final class SdCardErrorRunnable implements Runnable {

    @Override
    public final void run() {
        DialogUtils.showDialog(DialogUtils.createDialog(
                VirtualGoodsInstaller.getTopActivity(),
                "ERROR",
                "ShakyTower cannot access this level pack on your SD card. Please make sure that the SD card is properly mounted"));
    }

}
