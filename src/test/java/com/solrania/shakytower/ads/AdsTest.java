/*
 * Covers two outside services: installing a level pack from a store and a Facebook error resetting
 * the share permission. The store location comes from a system property pointing at a temporary
 * folder of level files written with TestGame.write's integrity trailer. Analytics.showAd installs
 * the pack into the levels folder, and the test checks the files with FileSigner and the dialog
 * text. Before each test, a new process is started, STActivity is set up and the main looper is
 * drained so its startup work is done.
 */
package com.solrania.shakytower.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.core.util.FileSigner;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.TestGame;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import com.solrania.shakytower.shop.ShopTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQueuedGLSurfaceView.class)
public class AdsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        TestGame.newProcess();
        Robolectric.buildActivity(STActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aStorePackIsInstalledAndSignedAndOneFailingItsChecksumIsRefused() throws Exception {
        final File store = tmp.newFolder("store");
        // LEVELS_DIR is not inside the temporary folder and outlives a test, so a time-based name
        // keeps an earlier run's folder from taking this pack's name.
        final String pack = "Pack" + System.nanoTime();
        TestGame.write(new File(store, pack + "/one.stlv"), "level one".getBytes("ISO-8859-1"));
        new File(UserPackagesAdapter.LEVELS_DIR).mkdirs();
        // Read during showAd; it is cleared in finally so later tests in the same JVM do not see
        // it.
        System.setProperty("shakytower.tapjoy.store", store.getPath());
        try {
            Analytics.showAd();
            // The install and its dialog are posted to the main looper, so it is idled before
            // anything is checked.
            shadowOf(Looper.getMainLooper()).idle();
            final File installed = new File(UserPackagesAdapter.LEVELS_DIR + pack + "/one.stlv");
            assertTrue(FileSigner.verify(installed.getPath()));
            assertTrue(ShopTest.lastDialogText().contains("succesfully downloaded"));

            // a file changed after its checksum was written
            final File two = new File(store, pack + "/two.stlv");
            TestGame.write(two, "level two".getBytes("ISO-8859-1"));
            final byte[] stored = Files.readAllBytes(two.toPath());
            // Flipping the low bit of the first byte after the trailer was written makes the
            // stored SHA-1 no longer match the body.
            stored[0] ^= 1;
            Files.write(two.toPath(), stored);
            Analytics.showAd();
            shadowOf(Looper.getMainLooper()).idle();
            // The first install's folder is still there, so the second is expected under the pack
            // name suffixed " (1)"; the refused file is expected to exist but fail verification.
            final File refused = new File(UserPackagesAdapter.LEVELS_DIR + pack + " (1)/two.stlv");
            assertTrue(refused.exists());
            assertFalse(FileSigner.verify(refused.getPath()));
            assertTrue(ShopTest.lastDialogText().contains("corrupted"));
        } finally {
            System.clearProperty("shakytower.tapjoy.store");
        }
    }

    @Test
    public void aRefusedProfileRequestMakesTheNextShareAskForPermission() {
        FacebookShare.permissionGranted = true;
        // The JSON reply carries an OAuthException error, which is expected to clear
        // permissionGranted so that the next share asks again.
        new FacebookWallPost("<first_name> built a tower", "", "", "")
                .onComplete("{\"error\":{\"message\":\"Session expired\",\"type\":\"OAuthException\"}}");
        assertFalse(FacebookShare.permissionGranted);
    }
}
