/*
 * Click handler on DownloadVirtualGood that switches to the store activity.
 */
package com.tapjoy;

import android.content.Intent;
import android.view.View;

final class OpenYourItemsClickListener implements android.view.View.OnClickListener {

	final DownloadVirtualGood activity;

	OpenYourItemsClickListener(DownloadVirtualGood activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Opens TJCVirtualGoods on its yourItem tab, then closes this screen.
		Intent intent = new Intent(activity, TJCVirtualGoods.class);
		intent.putExtra("tab", "yourItem");
		activity.startActivity(intent);
		// Finishing after startActivity means Back from the store skips this screen.
		activity.finish();
	}

}
