/*
 * Reports the device's API level, computing it once and caching it in a static field guarded by
 * the class lock. It first reads Build.VERSION.SDK_INT by reflection, then parses the
 * Build.VERSION.SDK string, and falls back to 4 if both fail, so the cached value is never null
 * once set.
 */
package syvino.util;

import android.os.Build;
import android.util.Log;

import syvino.log.Logger;

import java.lang.reflect.Field;

public final class AndroidVersion {
    private static Integer cachedSdkInt = null;
    private static String cachedName = null;
    private static String cachedVersion = null;

    public static synchronized int getSdkInt() {
        int intValue;
        synchronized (AndroidVersion.class) {
            if (cachedSdkInt == null) {
                try {
                    // A missing field is skipped silently and other reflection failures are
                    // logged; either way cachedSdkInt stays null and the string parse below runs.
                    Field f = Build.VERSION.class.getDeclaredField("SDK_INT");
                    if (f != null) {
                        cachedSdkInt = Integer.valueOf(f.getInt(null));
                    }
                } catch (NoSuchFieldException e) {
                } catch (Exception e2) {
                    Log.v(Logger.tag, String.format("Exception retrieving sdk int field. Exception: %s", new Object[]{e2.toString()}));
                }
                if (cachedSdkInt == null) {
                    try {
                        cachedSdkInt = Integer.valueOf(Integer.parseInt(Build.VERSION.SDK));
                    } catch (Exception e3) {
                        Log.e(Logger.tag, String.format("Failed to parse android sdk version %s", new Object[]{Build.VERSION.SDK}));
                    } finally {
                        if (cachedSdkInt == null) {
                            cachedSdkInt = Integer.valueOf(4);
                        }
                    }
                }
            }
            intValue = cachedSdkInt.intValue();
        }
        return intValue;
    }
}
