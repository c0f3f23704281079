package com.tapjoy;

import android.view.View;
import android.view.WindowManager;

import com.solrania.shakytower.scenario.utils.DialogUtils;

final class u implements View.OnClickListener {
    final TJCVirtualGoods a;
    private final String b;
    private final String c;

    u(TJCVirtualGoods tJCVirtualGoods, String str, String str2) {
        this.a = tJCVirtualGoods;
        this.b = str;
        this.c = str2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        v confirmListener;
        w cancelListener;
        str = this.a.aB;
        // E.g. b "buy Sword", c "10", aB "coins" gives "Are you sure you want  \nbuy Sword for 10
        // coins?", with two spaces before the break.
        String str2 = "Are you sure you want  \n" + this.b + " for " + this.c + " " + str + "?";
        confirmListener = new v(this);
        cancelListener = new w(this);
        // The dialog is stored in aq before it is shown.
        this.a.aq = DialogUtils.createCustomDialog(this.a, "Confirmation", str2, 0, "OK", confirmListener, "Cancel", cancelListener, true);
        DialogUtils.showDialog(this.a.aq);
        // A BadTokenException from N is caught, so the click never crashes.
        try {
            this.a.N.setConfirmMessage(str2);
            this.a.N.setConfirmShowing(true);
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
