package com.solrania.shakytower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.solrania.core.graphics.opengl2d.skeleton.SceneFrameTest;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.UnlockState;
import com.solrania.shakytower.tilt.AxisMode;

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
    public void progressAndSettingsSurviveARestart() throws Exception {
        Robolectric.buildActivity(SceneFrameTest.Host.class).setup();
        final PlayerProfile before = restart();
        before.addCoins(25);
        before.addEarnedVirtualMoney(7);
        before.setSensitivity(0.5f);
        before.setSnsCorrX(3.5f);
        before.setSnsAxis(AxisMode.REVERSE_Y);
        before.setCalibrated();
        final Level level = LevelManager.getTile(1).getLevel(2);
        level.setState(UnlockState.FINISHED);
        level.setScore(1234);
        before.save();
        level.setState(UnlockState.LOCKED);
        level.setScore(0);

        final PlayerProfile after = restart();
        assertNotSame(before, after);
        assertEquals(25, after.getCoins());
        assertEquals(17, after.getVirtualMoney());
        assertEquals(0.5f, after.getSensitivityLevel(), 1e-6f);
        assertEquals(3.5f, after.getSnsCorrX(), 0);
        assertEquals(AxisMode.REVERSE_Y, after.getSnsAxis());
        assertTrue(after.isCalibrated());
        assertEquals(UnlockState.FINISHED, level.getState());
        assertEquals(1234, level.getScore());

        // a star balance changed outside the game fails its hash and is dropped
        RuntimeEnvironment.getApplication().getSharedPreferences("USERDATA", Context.MODE_PRIVATE)
                .edit().putInt("STUSER_vmoney", 999).commit();
        assertEquals(7, restart().getVirtualMoney());
    }
}
