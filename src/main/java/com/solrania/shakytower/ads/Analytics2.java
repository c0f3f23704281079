/*
 * Static wrapper around the Google Analytics tracker. startSession must run first; until it
 * succeeds the tracker stays null and the other methods do nothing. Every call catches any
 * Exception and logs it instead of throwing. Page names pass through trackPageView, which
 * normalizes them.
 */
package com.solrania.shakytower.ads;

import android.content.Context;
import android.util.Log;

public final class Analytics2
{
    private static com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;

    public static void startSession(Context context) {
        try {
        	tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
            tracker.start("UA-XXXXXXXX-X", context);
        } catch (Exception e) {
            Log.i("analytics", "exception in trackEvent: " + e.getMessage());
        }
    }

    public static void dispatchEvents() {
        try {
        	if (tracker != null) {
        		tracker.dispatch();
        	}
        } catch (Exception e) {
            Log.i("analytics", "exception in send: " + e.getMessage());
        }
    }

    public static void trackPageView(String page) {
        try {
        	// Spaces and hyphens become underscores and the text is lowercased, so
        	// trackMenuView("Main Menu") records "/menu/main_menu"; a null page throws and is
        	// caught below.
        	page = (page.replace(' ', '_').replace('-', '_')).toLowerCase();
        	if (tracker != null) {
        		tracker.trackPageView(page);
        	}
        } catch (Exception e) {
            Log.i("analytics", "exception in trackPageView: " + e.getMessage());
        }
    }

    public static void trackMenuView(String page) {
        trackPageView("/menu/" + page);
    }
    
	public static void trackWorldSelectionView(String string) {
		trackPageView("/world_selection/" + string);
	}

    public static void trackGameView(String page) {
        trackPageView("/game/" + page);
    }

    public static void endSession() {
        try {
        	if (tracker != null) {
        		tracker.stop();
        	}
        } catch (Exception e) {
            Log.i("analytics", "exception in finish: " + e.getMessage());
        }
    }
}
