/*
 * Exposes a method that JavaScript can call to launch an app by package id, or to open the market
 * for it, through AppLauncher. Before launching, it reports the choice to AppService when that app
 * is not installed. Only the id "syvino.apps.toro" gets launch extras and a referrer built from
 * this app's package name.
 */
package com.zalnonor.wasabi;

import android.content.Context;
import android.os.Bundle;

import com.calnodor.util.Strings;
import syvino.service.ApiCallback;
import syvino.service.app.AppService;
import syvino.util.AppLauncher;

public class GeneralIntentHandler {
	private AppService appService;
	private Context context;
	
	public GeneralIntentHandler(Context context, AppService service) {
		this.context = context;
		this.appService = service;
	}

	/**
	 * Annotated so that a WebView's JavaScript bridge can call it; a null or empty id does
	 * nothing.
	 */
	@android.webkit.JavascriptInterface
	public void startActivity(String id) {
		if(!Strings.isNullOrEmpty(id)) {
			trackActivitySelection(id);
			if(id.equals("syvino.apps.toro")) {
				Bundle extras = new Bundle();
				extras.putBoolean("syvino.services.customintents.flags.WASABI_LAUNCH", true);
				
				String packageRef = context.getPackageName();
				// For example, package "com.example" gives referrer "_pkgref_com.example"; an
				// empty package name gives an empty referrer.
				String referrer = Strings.isNullOrEmpty(packageRef) ? "" : "_pkgref_" + packageRef;
				
				AppLauncher.launchOrOpenMarket(id, context, extras, referrer);
			}
			else {
				AppLauncher.launchOrOpenMarket(id, context, null /* extras */, null /* referrer */);
			}
		}
	}

	private void trackActivitySelection(String id) {
		// This runs before the launch call, so install state is read at the moment of selection,
		// and only apps not yet installed are tracked as sends to the market.
		if (!Strings.isNullOrEmpty(id) && !AppLauncher.isAppInstalled(id, context)) {
			appService.trackSendToMarket(context.getPackageName(), id, new ApiCallback<Boolean>());
		}
	}
	 
}
