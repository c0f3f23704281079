package com.tapjoy;

import android.content.DialogInterface;

final class w implements DialogInterface.OnClickListener {
    final u a;

    w(u uVar) {
        this.a = uVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancel only passes false to N.setConfirmShowing; access$6600 is not run.
        this.a.a.N.setConfirmShowing(false);
    }
}
