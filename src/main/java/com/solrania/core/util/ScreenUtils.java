package com.solrania.core.util;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.solrania.shakytower.STActivity;

/**
 * Collects information about the current screen. It also contains a screen helper to scale views
 * so that all visual elements in the game will look consistent across different device resolutions
 * and screen densities.
 *
 *
 */
public final class ScreenUtils {

    /** Screen density in dots per inch. */
    private final static int densityDpi = STActivity.game.getActivity()
            .getResources().getDisplayMetrics().densityDpi;

    /** Screen size configuration of this device. */
    private static int screenLayout = STActivity.game.getActivity()
            .getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

    /**
     * Checks if the device has a HDPI and Large screen. Used for the purpose of scaling UI elements.
     *
     * @return true if the device's screen is large and has a HDPI
     */
    public static boolean isHighDensityLarge() {
        boolean highDensity = densityDpi > DisplayMetrics.DENSITY_MEDIUM
                && densityDpi <= DisplayMetrics.DENSITY_HIGH;
        boolean largeScreen = Configuration.SCREENLAYOUT_SIZE_LARGE == screenLayout;
        return highDensity && largeScreen;
    }

    /**
     * Checks if the device has a MDPI and XLarge screen. Used for the purpose of scaling UI elements.
     *
     * @return true if the device's screen is xlarge and has a MDPI
     */
    public static boolean isMediumDensityXLarge() {
        boolean mediumDensity = densityDpi > DisplayMetrics.DENSITY_LOW
                && densityDpi <= DisplayMetrics.DENSITY_MEDIUM;
        boolean xlargeScreen = Configuration.SCREENLAYOUT_SIZE_XLARGE == screenLayout;
        return mediumDensity && xlargeScreen;
    }

    /**
     * Scales pixel values so they will look more consistent across different screen densities and
     * sizes.
     *
     * @param pixel value to be scaled in pixels
     * @return      scaled pixel value
     */
    public static int scale(float pixel) {
        if(isHighDensityLarge())
            pixel *= 1.3f;
        if(isMediumDensityXLarge())
            pixel *= 2.325f;
        return (int) pixel;
    }

    /**
     * Checks if the device is either a large screen or a xLarge screen.
     *
     * @return whether the device is either a large screen or a xLarge screen
     */
    public static boolean isLarge() {
        return screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE
                || screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Checks if the device has a xLarge (tablet) screen.
     *
     * @return whether the device is a xLarge screen
     */
    public static boolean isXLarge() {
        return screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
}
