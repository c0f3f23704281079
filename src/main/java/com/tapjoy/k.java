package com.tapjoy;

import android.content.DialogInterface;

final class k implements DialogInterface.OnClickListener {
    final TJCVirtualGoods a;

    k(TJCVirtualGoods tJCVirtualGoods) {
        this.a = tJCVirtualGoods;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancels the dialog first, then passes false to N.setRetryShowing on every click.
        dialogInterface.cancel();
        this.a.N.setRetryShowing(false);
    }
}
