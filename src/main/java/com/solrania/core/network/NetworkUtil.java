/*
 * Reports whether the device has an active network that says it is connected; having no active
 * network counts as offline.
 */
package com.solrania.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrania.shakytower.STActivity;

public final class NetworkUtil {

	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) STActivity.game.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
			return true;
		return false;
	}
}
