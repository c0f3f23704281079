package com.zalnonor.wasabi;

import android.content.Context;
import android.os.Build;

import com.zalnonor.wasabi.services.ContextProvider;
import com.zalnonor.wasabi.services.WasabiInitData;
import com.zalnonor.wasabi.services.WasabiService;

import syvino.core.device.ImeiManager;
import syvino.log.Logger;
import syvino.util.AppLauncher;
import syvino.entities.apps.AppRating;
import syvino.entities.wasabi.DetailsVisitSourceType;
import syvino.service.ApiCallback;
import syvino.service.BaseService;
import syvino.service.app.AppService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class which provides access to Wasabi functionality.
 *
 */
public final class WasabiApi {

    private static final WasabiApi instance = new WasabiApi();
    private Context context;
    private List<WeakReference<WasabiView>> registeredViews = new ArrayList<WeakReference<WasabiView>>();
    private List<WeakReference<WasabiView>> initializedViews = new ArrayList<WeakReference<WasabiView>>();
    WasabiService wasabiService;
    private ContextProvider contextProvider;
    private AppService appService;
    boolean initialized = false;
    boolean enabled = false;
    boolean popupEnabled = false;
    AppRating rating = null;

    /* Private constructor */
    private WasabiApi() {

    }

    //Accessor to the app service
    static AppService getAppService() {
        return instance.appService;
    }

    static boolean getPopupEnabled(){
        return instance.popupEnabled;
    }

    /**
     * Returns whether the API is enabled
     * @return Returns true if the API is enabled, false otherwise
     */
    public static boolean isEnabled() {
        return instance.enabled;
    }

    /**
     * Returns whether the API is initialized
     * @return Returns true if the API is initialized, false otherwise
     */
    public static boolean isInitialized() {
        return instance.initialized;
    }

    /**
     * Returns whether the user has already rated
     * @return Returns true if the rating action has already been performed, false otherwise
     */
    public static boolean hasRated() {
        return instance.rating != null ? instance.rating.isThumbsDown() || instance.rating.isThumbsUp() : false;
    }

    /**
     * Returns the build type and version of this Wasabi library
     *
     * @return A string representing the current Wasabi build and build environment
     */
    public static String getBuildInfo() {
        return "Live - 1.1.5";
    }

    /**
     * Initializes the Wasabi library
     * @param context The android app's context
     */
    public static void init(Context context) {
        instance.myInit(context);
    }

    /* Internal init routine */
    private void myInit(Context context) {

        //If the sdk level is too low just return, we've already logged why
        if (!canRun()) {
            return;
        }

        Logger.verbose("wasabi");
        Logger.verbose("Initializing Wasabi for version: %s", getBuildInfo());

        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        float density = context.getResources().getDisplayMetrics().density;
        Logger.verbose("Dimensions: %d x %d - Scale: %f", width, height, density);
        this.context = context;

        contextProvider = new ContextProvider();
        contextProvider.setContext(context);
        HashMap<String, String> stockParams = new HashMap<String, String>();
        stockParams.put("_versionName", "1.1.5");
        BaseService.addStockParams(stockParams, contextProvider);

        wasabiService = new WasabiService(contextProvider, System.getProperty("wasabi.server", "http://api.example"));
        appService = new AppService(contextProvider, System.getProperty("wasabi.server", "http://api.example"));

        ApiCallback<WasabiInitData> initListener = new ApiCallback<WasabiInitData>() {

            @Override
            public void onResponse(WasabiInitData apiData) {
                Logger.verbose("Init complete - APIData: %s", apiData == null ? "null" : "present");

                if (apiData != null) {
                    Logger.verbose("Enabled = %b", apiData.isEnabled());
                    WasabiApi.instance.enabled = apiData.isEnabled();
                    WasabiApi.instance.popupEnabled = apiData.isPopupEnabled();
                } else {
                    Logger.verbose("Wasabi not displaying", new Object[0]);
                }

                WasabiApi.instance.initialized = true;
                WasabiApi.instance.updateViews();
                WasabiApi.instance.handlePendingAppInstalls(apiData == null ? null : apiData.getPendingAppInstalls());
            }

            @Override
            public void onException(Exception ex) {
                Logger.errorWithThrowable(ex, "Error on init");
            }
        };

        wasabiService.initialize(getPackageName(), getDeviceId(), AppLauncher.isAppInstalled("syvino.apps.toro", context), "1.1.5", initListener);
    }

    /* Method to determine whether Wasabi functionality can be shown in this OS */
    private boolean canRun() {
        boolean can = false;

        try {
            can = Integer.parseInt(Build.VERSION.SDK) >= 7;
        } catch (Exception ex) {
            Logger.errorWithThrowable(ex, "Exception determining if Wasabi can run");
        }

        if (!can) {
            Logger.verbose("Not showing Wasabi views, OS is too old", new Object[0]);
        }

        return can;
    }

    /* Helper method used by WasabiView to register */
    static void registerView(WasabiView view, Context context) {
        instance.registeredViews.add(new WeakReference<WasabiView>(view));

        new WasabiApi().contextProvider = null;

        if (instance.initialized) {
            instance.updateViews();
        }
    }

    /* Helper method which updates all registered views */
    final void updateViews() {
        if (registeredViews == null || registeredViews.size() == 0) {
            return;
        }

        try {
            for (int i = registeredViews.size() - 1; i >= 0; i--) {
                if (registeredViews.get(i) != null && registeredViews.get(i).get() != null) {
                    WeakReference<WasabiView> wref = registeredViews.remove(i);

                    wref.get().onInit(enabled);
                    initializedViews.add(wref);
                }
            }
        } catch (Exception ex) {
            Logger.errorWithThrowable(ex, "Exception while updating views");
        }
    }

    /* Internal method to determine the device id */
    final String getDeviceId() {
        //the manager is constructed with the context before the static lookup
        new ImeiManager(instance.context);
        return ImeiManager.getImei().toString();
    }

    /* Internal method to determine the package name */
    final String getPackageName() {
        return context.getPackageName();
    }

    /* Reports every package name provided by the server that is now installed on the device */
    final void handlePendingAppInstalls(final List<String> pendingInstalls) {

        List<String> packages = new ArrayList<String>();

        if ((pendingInstalls != null) && (pendingInstalls.size() != 0)) {
            for (String pack : pendingInstalls) {
                if (AppLauncher.isAppInstalled(pack, context)) {
                    packages.add(pack);
                }
            }
        }

        if (packages.size() != 0) {
            for (String srcPkg : packages) {
                appService.trackReferredInstall(getPackageName(), srcPkg, new ApiCallback<>());
            }
        }
    }

    /* Internal helper method to generate the full webview url */
    static String getWebViewUrl(DetailsVisitSourceType source) {
        return getWebViewUrl((short)0, source);
    }

    /* Stores the rating locally */
    static void trackRatingLocally(short thumbs) {
        instance.rating = new AppRating(thumbs);
    }

    /* Internal helper method to generate the full webview url */
    static String getWebViewUrl(short thumbs, DetailsVisitSourceType source) {

        StringBuffer url = new StringBuffer();
        url.append(System.getProperty("wasabi.server", "http://web.example") + "/mobile/wasabi/Default.aspx");
        url.append("?pkg=");
        url.append(instance.getPackageName());
        url.append("&deviceId=");
        url.append(instance.getDeviceId());
        url.append("&hookedInstalled=");
        url.append(AppLauncher.isAppInstalled("syvino.apps.toro", instance.context));
        url.append("&source=");
        url.append(source.getValue());
        url.append("&rating=");
        url.append(thumbs);
        url.append("&version=");
        url.append("1.1.5");

        return url.toString();
    }

    /* Internal helper method to generate the full popup url */
    static String getPopupViewUrl(DetailsVisitSourceType source) {

        StringBuffer url = new StringBuffer();
        url.append(System.getProperty("wasabi.server", "http://web.example") + "/mobile/wasabi/Popup.aspx");
        url.append("?pkg=");
        url.append(instance.getPackageName());
        url.append("&deviceId=");
        url.append(instance.getDeviceId());
        url.append("&hookedInstalled=");
        url.append(AppLauncher.isAppInstalled("syvino.apps.toro", instance.context));
        url.append("&source=");
        url.append(source.getValue());
        url.append("&version=");
        url.append("1.1.5");

        return url.toString();
    }
}
