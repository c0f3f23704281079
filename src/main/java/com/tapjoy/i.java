package com.tapjoy;

import android.content.DialogInterface;

final class i implements DialogInterface.OnClickListener {
    final g a;

    i(g gVar) {
        this.a = gVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each click builds a new FetchStoreItemsTask and sets all its fields before execute starts
        // it, so the task sees them.
        this.a.a.aa = new FetchStoreItemsTask(this.a.a);
        this.a.a.aa.itemTable = this.a.a.U;
        this.a.a.aa.tabHost = this.a.a.H;
        this.a.a.aa.c = this.a.a.ac;
        FetchStoreItemsTask task = this.a.a.aa;
        task.context = this.a.a;
        task.execute(new Void[0]);
        dialogInterface.cancel();
    }
}
