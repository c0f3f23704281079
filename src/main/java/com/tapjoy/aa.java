/*
 * Dialog click handler that sets the same static flags as LowBalanceGetStarsListener (c and d
 * true, b false), then passes the store to the bk obtained from D. It calls a(store, G.a()) when
 * both bk and G exist, b(store) when only bk exists, and neither when bk is null. Finally it
 * clears the low-balance flag on N.
 */
package com.tapjoy;

import android.content.DialogInterface;

final class aa implements DialogInterface.OnClickListener {

    final TJCVirtualGoods store;

    aa(TJCVirtualGoods tapjoyConnectVirtualGoods) {
        this.store = tapjoyConnectVirtualGoods;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        bk appInitializer = bk.a(TJCVirtualGoods.D);
        TJCVirtualGoods.c = true;
        TJCVirtualGoods.d = true;
        TJCVirtualGoods.b = false;
        
        if (appInitializer == null || TJCVirtualGoods.G == null) {
            if (appInitializer != null) {
                appInitializer.b(store);
            }
        } else {
        	appInitializer.a(store, TJCVirtualGoods.G.a());
        }
        store.N.setLowBalanceShowing(false);
    }
}
