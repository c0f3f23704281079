/*
 * Handles a tap on the button for more purchased items: advances the store's offset J and starts a
 * new FetchPurchasedItemsTask, kept in ab, for that page.
 */
package com.tapjoy;

import android.view.View;

final class MorePurchasedItemsClickListener implements View.OnClickListener {
    final TJCVirtualGoods store;

    MorePurchasedItemsClickListener(TJCVirtualGoods tJCVirtualGoods) {
        this.store = tJCVirtualGoods;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Disabling the button first stops further taps from starting another
        // FetchPurchasedItemsTask.
        this.store.X.setEnabled(false);
        // J moves by the same 25 that fetchItems sends as max, e.g. from 0 to 25 for the second
        // page.
        this.store.J += 25;
        this.store.ab = new FetchPurchasedItemsTask(this.store);
        this.store.ab.itemTable = this.store.V;
        this.store.ab.context = this.store;
        FetchPurchasedItemsTask task = this.store.ab;
        task.execute(new Void[0]);
    }
}
