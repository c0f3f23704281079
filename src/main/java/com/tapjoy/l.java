package com.tapjoy;

import android.content.DialogInterface;

final class l implements DialogInterface.OnClickListener {
    final TJCVirtualGoods a;

    l(TJCVirtualGoods tJCVirtualGoods) {
        this.a = tJCVirtualGoods;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Unlike k, this does not cancel the dialog itself; it runs access$6600, then
        // N.setRetryShowing(false).
        TJCVirtualGoods.access$6600(this.a);
        this.a.N.setRetryShowing(false);
    }
}
