package com.tapjoy;

import android.content.DialogInterface;

final class StorePurchaseRetryCancelListener implements DialogInterface.OnClickListener {
    final TJCVirtualGoods store;

    StorePurchaseRetryCancelListener(TJCVirtualGoods tJCVirtualGoods) {
        this.store = tJCVirtualGoods;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancels the dialog first, then passes false to N.setRetryShowing on every click.
        dialogInterface.cancel();
        this.store.N.setRetryShowing(false);
    }
}
