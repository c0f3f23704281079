// Stand-in for Google Analytics' old tracker (an analytics service): records nothing.
package com.google.android.apps.analytics;

import android.content.Context;

public final class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void start(String account, Context context) {
	}

	public boolean dispatch() {
		return false;
	}

	public void trackPageView(String page) {
	}

	public void stop() {
	}
}
