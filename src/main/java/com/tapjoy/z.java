package com.tapjoy;

import android.content.DialogInterface;

final class z implements DialogInterface.OnClickListener {
    final TJCVirtualGoods a;

    z(TJCVirtualGoods tJCVirtualGoods) {
        this.a = tJCVirtualGoods;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancels the dialog held in ar, not the one passed in, then calls
        // N.setLowBalanceShowing(false).
        this.a.ar.cancel();
        this.a.N.setLowBalanceShowing(false);
    }
}
