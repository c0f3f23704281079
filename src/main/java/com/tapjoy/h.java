package com.tapjoy;

import android.content.DialogInterface;

/**
 * Each click only cancels the dialog; the stored g is not read here.
 */
final class h implements DialogInterface.OnClickListener {
    final g a;

    h(g gVar) {
        this.a = gVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancelling the dialog also runs its cancel and dismiss listeners.
        dialogInterface.cancel();
    }
}
