/*
 * Shows an error dialog on VirtualGoodsInstaller.getTopActivity. installVirtualGood posts it to
 * the UI thread when any level file of a moved pack fails verification or signing.
 */
package com.solrania.shakytower.ads;

import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class CorruptedPackErrorRunnable implements Runnable {

    @Override
    public final void run() {
        DialogUtils.showDialog(DialogUtils.createDialog(
                VirtualGoodsInstaller.getTopActivity(),
                "ERROR",
                "Some of the level files from the pack downloaded are corrupted. They might not work properly.",
                R.drawable.fidget_dead_notif));
    }
}
