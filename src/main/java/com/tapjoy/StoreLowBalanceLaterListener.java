package com.tapjoy;

import android.content.DialogInterface;

final class StoreLowBalanceLaterListener implements DialogInterface.OnClickListener {
    final TJCVirtualGoods store;

    StoreLowBalanceLaterListener(TJCVirtualGoods tJCVirtualGoods) {
        this.store = tJCVirtualGoods;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancels the dialog held in ar, not the one passed in, then calls
        // N.setLowBalanceShowing(false).
        this.store.ar.cancel();
        this.store.N.setLowBalanceShowing(false);
    }
}
