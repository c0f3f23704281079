package com.tapjoy;

import android.content.DialogInterface;

final class o implements DialogInterface.OnClickListener {
    final m a;

    o(m mVar) {
        this.a = mVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A new ah is built for each retry, with V and the activity set before execute.
        this.a.a.ab = new ah(this.a.a);
        this.a.a.ab.a = this.a.a.V;
        this.a.a.ab.b = this.a.a;
        ah ahVar = this.a.a.ab;
        ahVar.execute(new Void[0]);
        dialogInterface.cancel();
    }
}
