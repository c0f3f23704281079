package com.tapjoy;

import android.view.View;

import com.solrania.shakytower.shop.ShopDialogs;

final class GetStarsClickListener implements View.OnClickListener {
    final TJCVirtualGoods store;

    GetStarsClickListener(TJCVirtualGoods tJCVirtualGoods) {
        this.store = tJCVirtualGoods;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The three static flags are updated before the chooser opens, and the chooser is given
        // static y, not store.
        TJCVirtualGoods.c = true;
        TJCVirtualGoods.d = true;
        TJCVirtualGoods.b = false;
        ShopDialogs.showPackChooser(TJCVirtualGoods.y);
    }
}
