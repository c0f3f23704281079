package com.tapjoy;

import android.view.View;

final class s implements View.OnClickListener {
    final TJCVirtualGoods a;

    s(TJCVirtualGoods tJCVirtualGoods) {
        this.a = tJCVirtualGoods;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Disabling the button first stops further taps from starting another
        // FetchPurchasedItemsTask.
        this.a.X.setEnabled(false);
        // J grows by 25 per tap: 0, 25, 50.
        this.a.J += 25;
        this.a.ab = new FetchPurchasedItemsTask(this.a);
        this.a.ab.itemTable = this.a.V;
        this.a.ab.context = this.a;
        FetchPurchasedItemsTask task = this.a.ab;
        task.execute(new Void[0]);
    }
}
