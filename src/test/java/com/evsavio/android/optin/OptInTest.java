package com.evsavio.android.optin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.evsavio.android.PCSingleton;
import com.solrania.shakytower.TestGame;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptInTest {

    @Before
    public void start() throws Exception {
        TestGame.newProcess();
    }

    @Test
    public void aNativeOptInShowsItsDialogAndRecordsTheAnswer() throws Exception {
        OptIn optIn = new NativeOptIn(new JSONObject("{\"title\":\"<b>Stay in touch</b>\",\"messageText\":\"News\","
                + "\"allowButtonText\":\"Yes\",\"disallowButtonText\":\"No\",\"context\":\"launch\"}"));
        Intent intent = optIn.buildIntent(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(NativeOptInActivity.class, intent).setup();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Stay in touch", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        OptInState state = PCSingleton.getInstance().getOptInState();
        assertTrue(state.getHasOptedIn());
        assertEquals("launch", state.getResponse().getServerContext());
        assertEquals(OptInResponse.SOURCE_DIALOG, state.getResponse().getSource());
    }

    @Test
    public void invalidOptInJsonIsRefused() {
        assertThrows(JSONException.class, () -> new NativeOptIn(new JSONObject("{\"title\":\"Stay in touch\"}")));
        assertThrows(JSONException.class, () -> new WebViewOptIn(new JSONObject("{\"url\":\"ftp://example.org/\"}")));
        assertThrows(JSONException.class, () -> OptIn.fromJson(new JSONObject("{\"type\":\"banner\",\"properties\":{}}")));
    }
}
