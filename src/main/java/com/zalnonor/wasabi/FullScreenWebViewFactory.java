package com.zalnonor.wasabi;

import android.content.Context;

import syvino.entities.wasabi.DetailsVisitSourceType;

import java.lang.ref.WeakReference;

/**
 * Opens the Wasabi page full screen. A thumb (rating 1 or -1) is recorded first, so the user is not
 * asked again.
 */
final class FullScreenWebViewFactory {

	static WeakReference<WebViewDialog> showWebDialog(Context context, DetailsVisitSourceType source) {
		return showWebDialog(context, (short) 0, source);
	}

	static WeakReference<WebViewDialog> showWebDialog(Context context, short rating, DetailsVisitSourceType source) {
		if (rating != 0) {
			WasabiApi.trackRatingLocally(rating);
		}
		WebViewDialog dialog = new PopupWebViewDialog(context, android.R.style.Theme_NoTitleBar_Fullscreen, WasabiApi.getWebViewUrl(rating, source));
		dialog.show();
		return new WeakReference<WebViewDialog>(dialog);
	}
}
