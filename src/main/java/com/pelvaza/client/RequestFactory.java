package com.pelvaza.client;

/**
 * Helper class to create {@link com.pelvaza.client.RequestBase} instances for each call.
 */
public final class RequestFactory {

	RequestFactory() {}

	/**
	 * Create an HTTP POST request to the given URL.
	 */
	public static RequestBase create(String url) {
		return new PostRequest(url);
	}
}
