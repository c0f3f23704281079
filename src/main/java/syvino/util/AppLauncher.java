/*
 * Launches an installed app by package name or, when it has no launch intent, sends the user to
 * its market listing. An app counts as installed only when the package manager returns a launch
 * intent for it, and launchOrOpenMarket reports which path ran through an AppAction value.
 */
package syvino.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import syvino.action.AppAction;
import syvino.log.Logger;

public final class AppLauncher {
    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static AppAction launchOrOpenMarket(String packageName, Context context, Bundle params, String referrer) {
        Intent launchIntent = null;
        PackageManager pm = context.getPackageManager();
        // A failure looking up the launch intent is swallowed, leaving launchIntent null so the
        // market path is taken.
        try {
            launchIntent = pm.getLaunchIntentForPackage(packageName);
        } catch (Exception e) {
        }
        if (launchIntent != null) {
            if (params != null) {
                launchIntent.putExtras(params);
            }
            context.startActivity(launchIntent);
            return AppAction.LAUNCH;
        } else if (AndroidVersion.getSdkInt() < 0) {
            return AppAction.NOT_COMPATIBLE;
        } else {
            Intent goToMarket = new Intent("android.intent.action.VIEW");
            String marketStr = "market://details?id=" + packageName;
            if (!com.calnodor.util.Strings.isNullOrEmpty(referrer)) {
                marketStr = marketStr + "&referrer=" + referrer;
            }
            goToMarket.setData(Uri.parse(marketStr));
            try {
                context.startActivity(goToMarket);
                return AppAction.SEND_TO_MARKET;
            } catch (Exception e2) {
                // If no activity can open the market URI, the error is logged, a toast is shown
                // and UNKNOWN is returned instead of throwing.
                Logger.errorWithThrowable(e2, "Exception while starting Market for package name: %s", packageName);
                Toast.makeText(context, "Sorry, cannot display app", 1).show();
                return AppAction.UNKNOWN;
            }
        }
    }
}
