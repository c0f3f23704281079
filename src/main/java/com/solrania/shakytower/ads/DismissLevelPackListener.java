/*
 * No-op click handler for the "OK" button of the level-pack success dialog; it only keeps the
 * runnable that created it.
 */
package com.solrania.shakytower.ads;

import android.content.DialogInterface;

final class DismissLevelPackListener implements DialogInterface.OnClickListener {
    final LevelPackSuccessRunnable parentTask;

    DismissLevelPackListener(LevelPackSuccessRunnable parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
