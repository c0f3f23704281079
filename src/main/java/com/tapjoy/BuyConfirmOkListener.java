package com.tapjoy;

import android.content.DialogInterface;

final class BuyConfirmOkListener implements DialogInterface.OnClickListener {
    final BuyClickListener buyListener;

    BuyConfirmOkListener(BuyClickListener buyListener) {
        this.buyListener = buyListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // OK runs access$6600 on the activity, then passes false to N.setConfirmShowing.
        TJCVirtualGoods.access$6600(this.buyListener.store);
        this.buyListener.store.N.setConfirmShowing(false);
    }
}
