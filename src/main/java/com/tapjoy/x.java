package com.tapjoy;

import android.content.DialogInterface;

final class x implements DialogInterface.OnClickListener {
    final TJCVirtualGoods a;

    x(TJCVirtualGoods tJCVirtualGoods) {
        this.a = tJCVirtualGoods;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Same order as v: access$6600 first, then N.setConfirmShowing(false).
        TJCVirtualGoods.access$6600(this.a);
        this.a.N.setConfirmShowing(false);
    }
}
