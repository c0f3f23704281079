/*
 * Runs one HTTP call on its own thread through the owner's requester and reports the body or the
 * failure to the listener.
 */
package com.net.async;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class RequestThread extends Thread {
	final AsyncRequester owner;
	private final String url;
	private final Bundle params;
	private final String method;
	private final RequestListener callback;
	private final Object state;

	RequestThread(AsyncRequester owner, String url, Bundle params,
			String method, RequestListener callback) {
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.method = method;
		this.callback = callback;
		this.state = null;
	}

	@Override
	public void run() {
		// The catches run from most to least specific because both earlier types are IOException
		// subclasses; unchecked exceptions escape run and no callback fires.
		try {
			String resp = owner.client.request(this.url, this.params,
					this.method);

			this.callback.onComplete(resp);
		} catch (FileNotFoundException e) {
			this.callback.onFileNotFoundException(e);
		} catch (MalformedURLException e) {
			this.callback.onMalformedURLException(e);
		} catch (IOException e) {
			this.callback.onIOException(e);
		}
	}
}
