package com.evsavio.android.net;

import android.net.Uri;

public final class UriUtils
{
	/** True for an http or https URI that names a host. */
	public static boolean isHttpUri(String uri)
	{
		Uri parsed = Uri.parse(uri);
		String scheme = parsed.getScheme();
		String host = parsed.getHost();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && host != null && host.length() > 0;
	}
}
