package com.tapjoy;

import android.content.DialogInterface;

final class r implements DialogInterface.OnDismissListener {
    final p a;

    r(p pVar) {
        this.a = pVar;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        TJCVirtualGoods.aE = false;
    }
}
