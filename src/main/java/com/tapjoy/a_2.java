package com.tapjoy;

import android.content.Intent;
import android.view.View;

final class a_2 implements android.view.View.OnClickListener {

	final DownloadVirtualGood a;

	a_2(DownloadVirtualGood good) {
		a = good;
	}

	@Override
	public final void onClick(View v) {
		// Opens TJCVirtualGoods on its yourItem tab, then closes this screen.
		Intent intent = new Intent(a, TJCVirtualGoods.class);
		intent.putExtra("tab", "yourItem");
		a.startActivity(intent);
		a.finish();
	}

}
