/*
 * Decides whether a network connection can be used, consulting the ConnectivityManager only when
 * the app holds the ACCESS_NETWORK_STATE permission.
 */
package syvino.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import syvino.log.Logger;

public final class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        try {
            if (hasNetworkStatePermission(context)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                // No active network yields false; otherwise being either connected or merely
                // available counts as true.
                if (netInfo != null) {
                    isAvailable = netInfo.isConnected() || netInfo.isAvailable();
                }
            } else {
                // Without the permission the state cannot be read, so the network is assumed
                // available and true is returned.
                isAvailable = true;
            }
        } catch (Exception e) {
            // Any exception is logged and leaves the result false.
            Logger.errorWithThrowable(e, "Exception while trying to determine if network is available");
        }
        return isAvailable;
    }

    private static boolean hasNetworkStatePermission(Context context) {
        boolean hasPermission = false;
        try {
            // A checkPermission result of 0 counts as granted; an exception is logged and leaves
            // the result false.
            if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == 0) {
                hasPermission = true;
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(e, "Exception while trying to determine if network state permissions are available");
        }
        return hasPermission;
    }
}
