package com.tapjoy;

import android.content.DialogInterface;

final class PurchasedItemsRetryListener implements DialogInterface.OnClickListener {
    final ShowPurchasedItemsRetryPrompt prompt;

    PurchasedItemsRetryListener(ShowPurchasedItemsRetryPrompt prompt) {
        this.prompt = prompt;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A new FetchPurchasedItemsTask is built for each retry, with V and the activity set before
        // execute.
        this.prompt.store.ab = new FetchPurchasedItemsTask(this.prompt.store);
        this.prompt.store.ab.itemTable = this.prompt.store.V;
        this.prompt.store.ab.context = this.prompt.store;
        FetchPurchasedItemsTask task = this.prompt.store.ab;
        task.execute(new Void[0]);
        dialogInterface.cancel();
    }
}
