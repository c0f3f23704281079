/*
 * Tests how the Wasabi SDK starts up against a local WasabiServer, and how HttpRequest2 encodes
 * query values. A failed init must leave the SDK both uninitialized and disabled; a later good
 * init in the same process must turn both flags on. TestGame.newProcess runs before each test.
 */
package com.zalnonor.wasabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solrania.shakytower.TestGame;
import com.zalnonor.wasabi.server.WasabiServer;

import java.util.function.BooleanSupplier;

import syvino.request.HttpRequest2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
        // The value start(0) returns is used as the port in the server URL.
        String server = "http://127.0.0.1:" + WasabiServer.start(0);

        // The /gone path makes init fail; the test waits for the "Error on init" log under the
        // syvino tag.
        init(server + "/gone");
        waitFor(() -> ShadowLog.getLogsForTag("syvino").stream().anyMatch(log -> "Error on init".equals(log.msg)));
        assertFalse(WasabiApi.isInitialized());
        assertFalse(WasabiApi.isEnabled());

        init(server);
        waitFor(WasabiApi::isInitialized);
        assertTrue(WasabiApi.isEnabled());
    }

    @Test
    public void requestValuesAreEncodedInTheQuery() {
        HttpRequest2 request = HttpRequest2.create("127.0.0.1/api");
        request.putParam("id", "a b&c=d#e");
        assertEquals("http://127.0.0.1/api/?id=a%20b%26c%3Dd%23e", request.buildUrl());
    }

    private static void init(String server) {
        // The server URL reaches the SDK only through the wasabi.server system property, which is
        // set just before WasabiApi.init runs.
        System.setProperty("wasabi.server", server);
        WasabiApi.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls for up to 10 seconds, running the main looper between 10 ms sleeps so its posted
     * callbacks run. On timeout it returns quietly and the next assertion fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
