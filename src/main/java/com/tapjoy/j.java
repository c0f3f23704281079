package com.tapjoy;

import android.content.DialogInterface;

final class j implements DialogInterface.OnDismissListener {
    final g a;

    j(g gVar) {
        this.a = gVar;
    }

    /**
     * Dismissing the dialog does nothing; only the click listeners act.
     */
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
