package com.tapjoy;

import android.content.DialogInterface;

final class BuyConfirmCancelListener implements DialogInterface.OnClickListener {
    final BuyClickListener buyListener;

    BuyConfirmCancelListener(BuyClickListener buyListener) {
        this.buyListener = buyListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancel only passes false to N.setConfirmShowing; access$6600 is not run.
        this.buyListener.store.N.setConfirmShowing(false);
    }
}
