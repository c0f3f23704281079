/*
 * Checks that opt-in parsing rejects malformed JSON by throwing JSONException. Each test starts
 * from a fresh TestGame process.
 */
package com.evsavio.android.optin;

import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.solrania.shakytower.TestGame;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptInTest {

    @Before
    public void start() throws Exception {
        TestGame.newProcess();
    }

    @Test
    public void invalidOptInJsonIsRefused() {
        // A URL with the ftp scheme must make the WebViewOptIn constructor throw.
        assertThrows(JSONException.class, () -> new WebViewOptIn(new JSONObject("{\"url\":\"ftp://example.org/\"}")));
        // A banner entry with an empty properties object must make OptIn.fromJson throw.
        assertThrows(JSONException.class, () -> OptIn.fromJson(new JSONObject("{\"type\":\"banner\",\"properties\":{}}")));
    }
}
