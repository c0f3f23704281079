package com.tapjoy;

import android.view.View;

final class s implements View.OnClickListener {
    final TJCVirtualGoods a;

    s(TJCVirtualGoods tJCVirtualGoods) {
        this.a = tJCVirtualGoods;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Disabling the button first stops further taps from starting another ah.
        this.a.X.setEnabled(false);
        // J grows by 25 per tap: 0, 25, 50.
        this.a.J += 25;
        this.a.ab = new ah(this.a);
        this.a.ab.a = this.a.V;
        this.a.ab.b = this.a;
        ah ahVar = this.a.ab;
        ahVar.execute(new Void[0]);
    }
}
