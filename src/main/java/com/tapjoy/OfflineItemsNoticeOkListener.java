package com.tapjoy;

import android.content.DialogInterface;

final class OfflineItemsNoticeOkListener implements DialogInterface.OnClickListener {
    final ShowOfflineItemsNotice notice;

    OfflineItemsNoticeOkListener(ShowOfflineItemsNotice notice) {
        this.notice = notice;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Clears aE on OK; OfflineItemsNoticeDismissListener clears it again on any dismissal.
        TJCVirtualGoods.aE = false;
        dialogInterface.cancel();
    }
}
