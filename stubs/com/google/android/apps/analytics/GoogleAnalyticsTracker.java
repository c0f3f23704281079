// Stand-in for Google Analytics' old tracker (an analytics service): records nothing.
package com.google.android.apps.analytics;

import android.content.Context;

public final class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker a() {
		return instance;
	}

	public void a(String account, Context context) {
	}

	public boolean b() {
		return false;
	}

	public void a(String page) {
	}

	public void d() {
	}
}
