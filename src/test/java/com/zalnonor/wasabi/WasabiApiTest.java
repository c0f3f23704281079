package com.zalnonor.wasabi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.solrania.shakytower.TestGame;
import com.zalnonor.wasabi.server.WasabiServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WasabiApiTest {

    @Before
    public void start() throws Exception {
        TestGame.newProcess();
    }

    @Test
    public void initEnablesTheSdkAndAFailingAnswerLeavesItOff() throws Exception {
        String server = "http://127.0.0.1:" + WasabiServer.start(0);

        init(server + "/gone");
        waitFor(() -> ShadowLog.getLogsForTag("syvino").stream().anyMatch(log -> "Error on init".equals(log.msg)));
        assertFalse(WasabiApi.isInitialized());
        assertFalse(WasabiApi.isEnabled());

        init(server);
        waitFor(WasabiApi::isInitialized);
        assertTrue(WasabiApi.isEnabled());
    }

    @Test
    public void aThumbInTheRatingPopupIsRecordedSoItIsNotAskedAgain() throws Exception {
        String server = "http://127.0.0.1:" + WasabiServer.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupRatingView view = new PopupRatingView(activity);
        view.setVisibility(View.INVISIBLE);
        activity.setContentView(view);
        init(server);
        waitFor(WasabiApi::isInitialized);

        assertTrue(view.show());
        PopupRatingViewDialog popup = (PopupRatingViewDialog) ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        // background, text, thumbs up, thumbs down, close
        layout.getChildAt(2).performClick();

        assertTrue(WasabiApi.hasRated());
        WebViewDialog page = (WebViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        String url = shadowOf(page.dialogWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server + "/mobile/wasabi/Default.aspx?") && url.contains("&rating=1&"));
        assertFalse(view.show());
    }

    private static void init(String server) {
        System.setProperty("wasabi.server", server);
        WasabiApi.init(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
