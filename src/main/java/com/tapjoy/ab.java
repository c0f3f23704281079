package com.tapjoy;

import android.content.DialogInterface;

final class ab implements DialogInterface.OnClickListener {

    final TJCVirtualGoods a;
    private final cd b;

    ab(TJCVirtualGoods tapjoyConnectVirtualGoods,
            cd si) {
        this.a = tapjoyConnectVirtualGoods;
        this.b = si;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {		
        // Passes the cd captured at construction to the activity; the pressed button is ignored.
        TJCVirtualGoods.access$6700(a, b);
    }
}
