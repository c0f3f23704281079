package com.tapjoy;

import android.content.DialogInterface;

final class n implements DialogInterface.OnClickListener {
    final m a;

    n(m mVar) {
        this.a = mVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Closes the dialog without retrying; nothing else runs.
        dialogInterface.cancel();
    }
}
