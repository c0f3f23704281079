package com.zalnonor.wasabi;

import android.content.Context;
import android.view.Window;

/**
 * A Wasabi page in a dialog; the back key goes back in the page, then closes it.
 */
class PopupWebViewDialog extends WebViewDialog {

	PopupWebViewDialog(Context context, int theme, String url) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogWebView = new WrappedWebView(context);
		dialogWebView.loadUrl(url);
		setContentView(dialogWebView);
		setOnKeyListener(this);
	}

	/**
	 * Shows the popup page in a dialog of the default theme.
	 */
	static WebViewDialog create(Context context, String url) {
		WebViewDialog dialog = new PopupWebViewDialog(context, 0, url);
		dialog.show();
		return dialog;
	}
}
