package com.tapjoy;

import android.content.DialogInterface;

final class StoreItemsRetryListener implements DialogInterface.OnClickListener {
    final g prompt;

    StoreItemsRetryListener(g gVar) {
        this.prompt = gVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each click builds a new FetchStoreItemsTask and sets all its fields before execute starts
        // it, so the task sees them.
        this.prompt.a.aa = new FetchStoreItemsTask(this.prompt.a);
        this.prompt.a.aa.itemTable = this.prompt.a.U;
        this.prompt.a.aa.tabHost = this.prompt.a.H;
        this.prompt.a.aa.c = this.prompt.a.ac;
        FetchStoreItemsTask task = this.prompt.a.aa;
        task.context = this.prompt.a;
        task.execute(new Void[0]);
        dialogInterface.cancel();
    }
}
