/*
 * Opens a URL built from three concatenated strings and returns its buffered response stream. When
 * a Context is given, it first checks for an active network. Each failure becomes a
 * CodedException: code 11 for no network or a malformed URL, 12 for a timeout and 13 for other I/O
 * errors.
 */
package com.tapjoy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

// 用于获取网络数据
public final class HttpFetcher {
	public static InputStream fetch(Context paramContext, String paramString1,
			String paramString2, String paramString3) 
	throws CodedException {
		InputStream localInputStream = null;
		try {
			// A null Context skips the connectivity check and goes straight to the request.
			if (paramContext != null) {
				NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext
						.getSystemService("connectivity")).getActiveNetworkInfo();
				boolean bool = (localNetworkInfo != null)
						&& (localNetworkInfo.isConnected());
				if (!bool) {
					throw new CodedException(
							"No active network connection established", 11);
				}

			}
		} catch (CodedException localCodedException) {
			throw localCodedException;
		}
		try {
			String str1 = paramString1 + paramString2 + paramString3;
			// Only spaces are escaped here; every other character reaches URL unchanged.
			String str2 = str1.replaceAll(" ", "%20");
			URL localURL = new URL(str2);
			DebugLog.info("Virtual Goods", "URL = " + str2);
			URLConnection localURLConnection = localURL.openConnection();
			// Connecting may take up to 15 seconds and each read up to 30 seconds. Going past
			// either limit raises SocketTimeoutException.
			localURLConnection.setConnectTimeout(15000);
			localURLConnection.setReadTimeout(30000);
			InputStream localInputStream2 = localURLConnection.getInputStream();
			localInputStream = new BufferedInputStream(localInputStream2);
			return localInputStream;
		} catch (SocketTimeoutException localSocketTimeoutException) {
			DebugLog.error("Tapjoy", "Network request time out.");
			throw new CodedException(localSocketTimeoutException.getMessage(),
					12);
		} catch (MalformedURLException localMalformedURLException) {
			DebugLog.error("Tapjoy", "Fail to access URL.");
			throw new CodedException(localMalformedURLException.getMessage(), 11);
		} catch (IOException localIOException) {
			DebugLog.error("Tapjoy", "Fail to access URL.");
			throw new CodedException(localIOException.getMessage(), 13);
		}

	}
}
