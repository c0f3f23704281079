package com.tapjoy;

import android.content.DialogInterface;

final class i implements DialogInterface.OnClickListener {
    final g a;

    i(g gVar) {
        this.a = gVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each click builds a new af and sets all its fields before execute starts it, so the task
        // sees them.
        this.a.a.aa = new af(this.a.a);
        this.a.a.aa.a = this.a.a.U;
        this.a.a.aa.b = this.a.a.H;
        this.a.a.aa.c = this.a.a.ac;
        af afVar = this.a.a.aa;
        afVar.d = this.a.a;
        afVar.execute(new Void[0]);
        dialogInterface.cancel();
    }
}
