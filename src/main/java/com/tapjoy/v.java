package com.tapjoy;

import android.content.DialogInterface;

final class v implements DialogInterface.OnClickListener {
    final u a;

    v(u uVar) {
        this.a = uVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // OK runs access$6600 on the activity, then passes false to N.setConfirmShowing.
        TJCVirtualGoods.access$6600(this.a.a);
        this.a.a.N.setConfirmShowing(false);
    }
}
