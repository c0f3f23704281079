package com.tapjoy;

import android.content.DialogInterface;

final class y implements DialogInterface.OnClickListener {
    final TJCVirtualGoods a;

    y(TJCVirtualGoods tJCVirtualGoods) {
        this.a = tJCVirtualGoods;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only N.setConfirmShowing(false) runs; AlertDialog buttons dismiss the dialog on their
        // own.
        this.a.N.setConfirmShowing(false);
    }
}
