/*
 * Each call to get starts a new, unpooled thread. deliver then posts exactly one callback,
 * onSuccess or onFailure, through a main-looper Handler.
 */
package com.net.gzip;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Asynchronous HTTP GET client: each request runs on its own thread, and its answer goes to the
 * handler on the main thread. A gzip-encoded answer is inflated; a status of 300 or more is a
 * failure.
 */
public class AsyncHttpClient {

	public void get(final String url, final AsyncHttpResponseHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				Throwable error = null;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestProperty("Accept-Encoding", "gzip");
					int status = connection.getResponseCode();
					// Below 400 the body is read from the input stream, otherwise from the error
					// stream, which can be null when the server sent no body.
					InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					if (stream != null) {
						BasicHttpEntity entity = new BasicHttpEntity();
						entity.setContent(stream);
						HttpEntity content = "gzip".equalsIgnoreCase(connection.getContentEncoding()) ? new GzipDecompressingEntity(entity) : entity;
						body = EntityUtils.toString(content, "UTF-8");
					}
					// A 3xx status counts as a failure too, and the body read above is still
					// handed to onFailure.
					if (status >= 300) {
						error = new IOException("HTTP " + status + " from " + url);
					}
				} catch (Throwable t) {
					error = t;
				} finally {
					// Disconnects in both the success and the failure case.
					if (connection != null) {
						connection.disconnect();
					}
				}
				deliver(handler, body, error);
			}
		}).start();
	}

	private static void deliver(final AsyncHttpResponseHandler handler, final String body, final Throwable error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					handler.onSuccess(body);
				} else {
					handler.onFailure(error, body);
				}
			}
		});
	}
}
