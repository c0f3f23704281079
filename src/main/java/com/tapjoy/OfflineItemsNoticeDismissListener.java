/*
 * Resets the static TJCVirtualGoods.aE flag to false on every dismissal of the offline-items
 * notice, whatever closed it; the notice field is unused.
 */
package com.tapjoy;

import android.content.DialogInterface;

final class OfflineItemsNoticeDismissListener implements DialogInterface.OnDismissListener {
    final ShowOfflineItemsNotice notice;

    OfflineItemsNoticeDismissListener(ShowOfflineItemsNotice notice) {
        this.notice = notice;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        TJCVirtualGoods.aE = false;
    }
}
