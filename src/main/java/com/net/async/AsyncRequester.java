package com.net.async;

import android.os.Bundle;

public final class AsyncRequester {
	HttpRequester client;

	public AsyncRequester(HttpRequester client) {
		this.client = client;
	}

	/**
	 * Start a thread to start an HTTP call, feedback in the callback function
	 * 
	 * @param url
	 *            Request URL
	 * @param listener
	 *            Callback interface
	 * */
	public final void get(String url, RequestListener listener) {
		Bundle parameters = new Bundle();
		new RequestThread(this, url, parameters, "GET", listener).start();
	}
}
