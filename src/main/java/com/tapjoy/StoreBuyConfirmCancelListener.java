package com.tapjoy;

import android.content.DialogInterface;

final class StoreBuyConfirmCancelListener implements DialogInterface.OnClickListener {
    final TJCVirtualGoods store;

    StoreBuyConfirmCancelListener(TJCVirtualGoods tJCVirtualGoods) {
        this.store = tJCVirtualGoods;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only N.setConfirmShowing(false) runs; AlertDialog buttons dismiss the dialog on their
        // own.
        this.store.N.setConfirmShowing(false);
    }
}
