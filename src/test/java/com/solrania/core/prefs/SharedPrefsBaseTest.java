package com.solrania.core.prefs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPrefsBaseTest {

    /** Keeps one set and one number, as the profile keeps its items. */
    static final class Store extends SharedPrefsBase {
        Set<String> items = new HashSet<String>();
        int coins;

        Store(final String prefix) {
            super(prefix);
            load();
        }

        @Override
        protected void onLoad() {
            items = getStringSet("items");
            coins = getInt("coins", 0);
        }

        @Override
        protected void onSave() {
            putStringSet("items", items);
            putInt("coins", coins);
        }
    }

    @Test
    public void savedValuesComeBackUnderTheirPrefixOnly() {
        PrefsInstaller.setPreferences(RuntimeEnvironment.getApplication()
                .getSharedPreferences("USERDATA", Context.MODE_PRIVATE));
        final Store first = new Store("p1");
        first.items.addAll(Arrays.asList("viewfinder", "time bonus"));
        first.coins = 120;
        first.save();

        final Store again = new Store("p1");
        assertEquals(first.items, again.items);
        assertEquals(120, again.coins);
        assertEquals(0, new Store("p2").coins);
        assertEquals(0, new Store("p2").items.size());
    }
}
