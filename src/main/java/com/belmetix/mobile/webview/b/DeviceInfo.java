/*
 * Collects app, OS and locale facts as strings, and getVersionConfig gathers them into one JSON
 * text. The static getters work only from the passed Context and never touch the singleton, whose
 * one field clearProperties sets to null. getLocale and getPostalCode call the a_2 object returned
 * by a_2.c, which needs the Context's application context to be an Application. Values meant for
 * URLs pass through urlEncode, and getUserAgent and getPostalCode build semicolon-separated
 * key=value strings.
 */
package com.belmetix.mobile.webview.b;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.util.Log;

import com.belmetix.mobile.webview.sdk.a_2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

    private Properties properties;
    private static DeviceInfo instance;

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = getOrCreateInstance();
        }
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    public static DeviceInfo getOrCreateInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    private DeviceInfo() {
    }

    public final void clearProperties() {
        properties = null;
    }

    public static int getAppVersionCode(final Context context) {
    	if (context == null) {
    		throw new IllegalArgumentException();
    	}
        // -1 is returned when the package manager cannot find this package.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            Log.e("Belmetix SDK", "Application Version Code not found", e);
        }
        return versionCode;
    }

    public static String getAppVersionName(final Context context) {
    	if (context == null) {
    		throw new IllegalArgumentException();
    	}
        // Stays null if the lookup fails, and urlEncode passes null through; "1.2 beta" comes back
        // as "1.2+beta".
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            Log.e("Belmetix SDK", "Application Version Name not found", e);
        }
        return urlEncode(versionName);
    }

    public static String getAppName(final Context context) {
    	if (context == null) {
    		throw new IllegalArgumentException();
    	}
        CharSequence appName = null;
        try {
            appName = context.getPackageManager().getApplicationLabel(
                    context.getPackageManager().getApplicationInfo(
                            context.getPackageName(), 0));
        } catch (NameNotFoundException e) {
            Log.e("Belmetix SDK", "Not able to found application name", e);
        }
        return appName != null ? appName.toString() : null;
    }

    public static String getOsVersionCode() { 
        int version = -1; 
        try { 
            // SDK_INT is read by reflection. If the read fails, version stays -1 and the older
            // Build.VERSION.SDK string is returned, so API 21 normally yields "21".
            Field field = Build.VERSION.class.getField("SDK_INT"); 
            version = field.getInt(Build.VERSION.class); 
        } catch (NoSuchFieldException e) { 
            Log.i("Belmetix SDK", "Current version of android doesn't support android.os.Build.VERSION.SDK_INT ", e);
        } catch (IllegalAccessException e) { 
            Log.e("Belmetix SDK", "Current version of android doesn't support android.os.Build.VERSION.SDK_INT ", e);
        } 
        return version != -1 ? Integer.toString(version) : Build.VERSION.SDK; 
    }

    public static String getLocale(final Context context) {
    	if (context == null) {
    		throw new IllegalArgumentException("context is null");
    	}
        // Locale.toString gives forms like "en_US"; the a_2 fallback is used only when the
        // configuration has no locale.
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? a_2.c((Application)context.getApplicationContext()).b()
                : locale.toString();
    }

    private static String urlEncode(final String value) {
        String encodedValue = value;
        if (encodedValue != null) {
            try {
                // Form encoding turns spaces into "+" and reserved characters into %XX; if UTF-8
                // is refused, the raw value is kept.
                encodedValue = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.d("Belmetix SDK", "UTF-8 encoding not supported on device");
            }
        }
        return encodedValue;
    }
    
    public static String getUserAgent(final Context context) {
    	// Release 4.4, model "Model X", brand "acme" and locale en_US give "os=Android 4.4;
    	// device=Model+X; carrier=acme; language=en_US".
    	return String.format("os=Android %s; device=%s; carrier=%s; language=%s",
    			DeviceInfo.urlEncode(Build.VERSION.RELEASE),
    			Build.MODEL != null ? DeviceInfo.urlEncode(Build.MODEL) : "",
    			Build.BRAND != null ? DeviceInfo.urlEncode(Build.BRAND) : "",
    			DeviceInfo.getLocale(context));
    }

    public static String getPostalCode(final Context context) {
    	a_2 controller = a_2.c((Application)context.getApplicationContext());
    	String pc = null, cc = null;

    	// Nothing is looked up unless f() is true, and the country is looked up only after a
    	// postal code is found.
    	if (controller.f()) {
    		pc = controller.a(controller.k().b());
    		if (pc != null) {
    			String t = controller.k().c();
    			if (t != null) {
    				cc = controller.a(t);
    			}
    		}
    	}

    	// Postal code "10001" with no country gives "zip=10001;country=US"; with no postal code
    	// the result is null.
    	return pc != null ? String.format("zip=%s;country=%s", pc, cc == null ? "US" : cc) : null;
    }
    
    public static String getVersionConfig(final Context context) {
    	JSONObject config = new JSONObject();
    	try {
    		// org.json's put removes the key when the value is null, so a missing name or postal
    		// code leaves its key out.
    		config.put("AppName", DeviceInfo.getAppName(context));
    		config.put("AppVersionCode", DeviceInfo.getAppVersionCode(context));
    		config.put("AppVersionName", DeviceInfo.getAppVersionName(context));
    		config.put("Locale", DeviceInfo.getLocale(context));
    		config.put("OsVersion", DeviceInfo.urlEncode(Build.VERSION.RELEASE));
    		config.put("OsVersionCode", DeviceInfo.getOsVersionCode());
    		config.put("PostalCode", DeviceInfo.getPostalCode(context));
    		config.put("UserAgent", DeviceInfo.getUserAgent(context));
    	} catch (JSONException e) {
			Log.e("Belmetix SDK", "Exception in creating version config");
		}
    	return config.toString();
    }
    
}
