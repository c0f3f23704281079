package com.zalnonor.wasabi;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of the Wasabi dialogs: pages stay inside it, and their script reaches the app as
 * "wasabi" (wasabi.startActivity("package") launches the app or opens its market page).
 */
class WrappedWebView extends WebView {

	WrappedWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
		addJavascriptInterface(new GeneralIntentHandler(context, WasabiApi.getAppService()), "wasabi");
	}
}
