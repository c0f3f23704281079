package com.zalnonor.wasabi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of the Wasabi dialogs: pages of the Wasabi server stay inside it, and their script
 * reaches the app as "wasabi" (wasabi.startActivity("package") launches the app or opens its
 * market page). A link or redirect to another host opens in the browser, out of the bridge's reach.
 */
class WrappedWebView extends WebView {

	WrappedWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				final String host = Uri.parse(url).getHost();
				if (host != null && host.equals(Uri.parse(view.getUrl()).getHost())) {
					return false;
				}
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
		});
		addJavascriptInterface(new GeneralIntentHandler(context, WasabiApi.getAppService()), "wasabi");
	}
}
