package com.net.gzip;

/**
 * Receives the answer of a request made with {@link AsyncHttpClient}, on the main thread. Each method does
 * nothing unless overridden; onFailure(Throwable, String) hands on to onFailure(Throwable).
 */
public class AsyncHttpResponseHandler {

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error) {
	}

	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}
}
