/*
 * Lets subclasses persist values in the shared SharedPreferences under keys prefixed per instance.
 * Subclasses read through the get methods in onLoad and stage writes through the put methods in
 * onSave. save runs onSave, then commits everything staged. The static sharedPrefs must be set
 * before any instance is built, or the constructor's edit call fails.
 */
package com.solrania.core.prefs;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides a way to persist and load values using shared preferences.
 *
 */
public abstract class SharedPrefsBase {

    static SharedPreferences sharedPrefs;
    private final String prefix;
    private SharedPreferences.Editor editor;

    public SharedPrefsBase(final String prefix) {
        this.prefix = prefix;
        // One editor is kept for the object's life, so any put made between saves is committed
        // with the next save.
        editor = sharedPrefs.edit();
    }

    protected final void load() {
        onLoad();
    }

    public final void save() {
        if (editor == null) {
            editor = sharedPrefs.edit();
        }
        onSave();
        editor.commit();
    }

    protected final boolean getBoolean(final String key, final boolean defVal) {
        return sharedPrefs.getBoolean(key(key), defVal);
    }

    protected final float getFloat(final String key, final float defVal) {
        return sharedPrefs.getFloat(key(key), defVal);
    }

    protected final int getInt(final String key, final int defVal) {
        return sharedPrefs.getInt(key(key), defVal);
    }

    protected final String getString(final String key, final String defVal) {
        return sharedPrefs.getString(key(key), defVal);
    }

    protected final Set<String> getStringSet(final String key) {
        final Set<String> stringSet = new HashSet<String>();
        String stringified = sharedPrefs.getString(key(key), "");
        // Splits on the same literal delimiter that putStringSet appends. The empty default yields
        // a single empty string, which the check below drops, so a missing key gives an empty set.
        String[] set = stringified.split("aJ34x");
        for (String string : set) {
            if (!string.equals("")) {
                stringSet.add(string);
            }
        }
        return stringSet;
    }

    protected final void putBoolean(final String key, final boolean value) {
        editor.putBoolean(key(key), value);
    }

    protected final void putFloat(final String key, final float value) {
        editor.putFloat(key(key), value);
    }

    protected final void putInt(final String key, final int value) {
        editor.putInt(key(key), value);
    }

    protected final void putString(final String key, final String value) {
        editor.putString(key(key), value);
    }

    protected final void putStringSet(final String key, final Set<String> stringSet) {
        String stringified = "";
        for (String string : stringSet) {
            // Each element is followed by the delimiter, so {"a"} is stored as "a" plus the
            // delimiter. Elements are written in the set's iteration order.
            stringified += string + "aJ34x";
        }
        editor.putString(key(key), stringified);
    }

    private final String key(final String key) {
        // With prefix "game", key "score" becomes "game_score".
        return prefix + "_" + key;
    }

    protected abstract void onLoad();

    protected abstract void onSave();
}
