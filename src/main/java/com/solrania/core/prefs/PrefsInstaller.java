package com.solrania.core.prefs;

import android.content.SharedPreferences;

/**
 * Used to set the {@link SharedPreferences} for this project. MUST be called in the project before
 * any shared preferences are accessed.
 *
 */
public final class PrefsInstaller {

    /**
     * Sets the shared preferences object to be used.
     *
     * @param prefs SharedPreferences object for this project under the context of an activity
     */
    public static final void setPreferences(final SharedPreferences prefs) {
        SharedPrefsBase.sharedPrefs = prefs;
    }
}
