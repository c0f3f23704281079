package com.tapjoy;

import android.content.DialogInterface;

final class q implements DialogInterface.OnClickListener {
    final p a;

    q(p pVar) {
        this.a = pVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Clears aE on OK; r clears it again on any dismissal.
        TJCVirtualGoods.aE = false;
        dialogInterface.cancel();
    }
}
