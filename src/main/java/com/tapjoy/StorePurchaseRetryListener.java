package com.tapjoy;

import android.content.DialogInterface;

final class StorePurchaseRetryListener implements DialogInterface.OnClickListener {
    final TJCVirtualGoods store;

    StorePurchaseRetryListener(TJCVirtualGoods tJCVirtualGoods) {
        this.store = tJCVirtualGoods;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Unlike StorePurchaseRetryCancelListener, this does not cancel the dialog itself; it runs
        // access$6600, then N.setRetryShowing(false).
        TJCVirtualGoods.access$6600(this.store);
        this.store.N.setRetryShowing(false);
    }
}
