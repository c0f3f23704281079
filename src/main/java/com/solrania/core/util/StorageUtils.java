package com.solrania.core.util;

import android.os.Environment;

/**
 * Utility class that provides methods to query the file system on android devices.
 *
 *
 */
public final class StorageUtils {

    /**
     * Checks if external storage (SD card) is available for assets.
     *
     * @return whether the external storage is available
     */
    public static boolean isExternalStorageMounted() {
        boolean mExternalStorageAvailable;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        } else {
            // there's an issue with storage.
            mExternalStorageAvailable = false;
        }
        return mExternalStorageAvailable;
    }
}
