/*
 * Dialog click handler that passes the cd fixed at construction, together with the store, to
 * TJCVirtualGoods.access$6700. Because the item is fixed per instance, each dialog needs its own
 * listener.
 */
package com.tapjoy;

import android.content.DialogInterface;

final class ab implements DialogInterface.OnClickListener {

    final TJCVirtualGoods store;
    private final cd item;

    ab(TJCVirtualGoods tapjoyConnectVirtualGoods,
            cd si) {
        this.store = tapjoyConnectVirtualGoods;
        this.item = si;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {		
        TJCVirtualGoods.access$6700(store, item);
    }
}
