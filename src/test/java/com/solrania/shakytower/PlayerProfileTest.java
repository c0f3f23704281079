/*
 * Checks that a virtual-money balance written straight into the preferences, without going through
 * the profile, is not what a reloaded profile reports. restart drops the cached profile so the
 * next getInstance loads it again from the preferences, as a new process would. start resets the
 * game's static state before each test through TestGame.newProcess.
 */
package com.solrania.shakytower;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.solrania.core.graphics.opengl2d.skeleton.SceneFrameTest;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQueuedGLSurfaceView.class)
public class PlayerProfileTest {

    /** A new start of the process: the next getInstance reads the profile from the preferences. */
    private static PlayerProfile restart() throws Exception {
        // Nulling the private static instance makes getInstance build a new profile; otherwise the
        // cached object, with its in-memory balance, would be returned and the preferences would
        // never be read.
        final Field instance = PlayerProfile.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return PlayerProfile.getInstance();
    }

    @Before
    public void start() throws Exception {
        TestGame.newProcess();
    }

    @Test
    public void aStarBalanceChangedOutsideTheGameFailsItsHashAndIsDropped() throws Exception {
        // The engine's host activity is set up before the first load, so the profile loads with an
        // activity up, as it does in the game.
        Robolectric.buildActivity(SceneFrameTest.Host.class).setup();
        final PlayerProfile before = restart();
        before.addEarnedVirtualMoney(7);
        before.save();
        // Puts 999 under the balance key directly and commits it synchronously; the assertion
        // expects the reload to report the 7 saved through the profile, not this value.
        RuntimeEnvironment.getApplication().getSharedPreferences("USERDATA", Context.MODE_PRIVATE)
                .edit().putInt("STUSER_vmoney", 999).commit();
        assertEquals(7, restart().getVirtualMoney());
    }
}
