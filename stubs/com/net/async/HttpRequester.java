// Stand-in for the Facebook SDK's session (a social network): Facebook is not available; authorize and dialogs report that.
package com.net.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * STAND-IN for the Facebook session (the Facebook SDK's session object, under the names the
 * game calls). Facebook is not available here: authorize and dialogs report that to their
 * listener as a {@link DialogError}, and requests fail with an IOException.
 */
public class HttpRequester {

	static final String NOT_AVAILABLE = "Facebook is not available";

	public HttpRequester(String appId) {
	}

	/** Called right after construction; a stand-in session has nothing to set up. */
	public void d() {
	}

	/** Authorize with the given permissions. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		listener.onError(new DialogError(NOT_AVAILABLE));
	}

	/** Authorize callback from the activity result; no authorization is ever pending. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** Opens a dialog such as "stream.publish". */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		listener.onError(new DialogError(NOT_AVAILABLE));
	}

	public String request(String url, Bundle params, String method) throws FileNotFoundException, MalformedURLException, IOException {
		throw new IOException(NOT_AVAILABLE);
	}
}
