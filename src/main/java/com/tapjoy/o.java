package com.tapjoy;

import android.content.DialogInterface;

final class o implements DialogInterface.OnClickListener {
    final m a;

    o(m mVar) {
        this.a = mVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A new FetchPurchasedItemsTask is built for each retry, with V and the activity set before
        // execute.
        this.a.a.ab = new FetchPurchasedItemsTask(this.a.a);
        this.a.a.ab.itemTable = this.a.a.V;
        this.a.a.ab.context = this.a.a;
        FetchPurchasedItemsTask task = this.a.a.ab;
        task.execute(new Void[0]);
        dialogInterface.cancel();
    }
}
