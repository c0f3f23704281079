package com.solrania.shakytower.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.solrania.shakytower.TestGame.frames;
import static com.solrania.shakytower.TestGame.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solrania.core.graphics.opengl2d.skeleton.SceneFrameTest;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.TestGame;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.QuickGame;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.shakytower.scenario.events.StageState;

import java.io.DataInputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Runs on the plain Application, not the game's own, with the queued GL view shadow so that queued
 * GL work runs on this thread as frames are stepped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQueuedGLSurfaceView.class)
public class LevelFilesTest {

    @Before
    public void start() throws Exception {
        final SceneFrameTest.Host host = TestGame.start();
        // a device with tilt sensors
        for (int type : new int[] { Sensor.TYPE_ORIENTATION, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD }) {
            // Sensors are added after TestGame.start, on the host's own SensorManager.
            shadowOf((SensorManager) host.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(type));
        }
        // Clears dialogs recorded so far, so getLatestAlertDialog in plays only sees those a level
        // brings up.
        ShadowAlertDialog.reset();
    }

    /** The level the game just loaded is shown, starts on a tap and is still being played a moment later. */
    private void plays(Level level, ScenarioType type) {
        settle();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Any alert dialog fails the check, and its title is added to the message.
        assertNull(level.getTitle() + (dialog == null ? "" : ": " + shadowOf(dialog).getTitle()), dialog);
        final LevelScene scene = (LevelScene) STActivity.game.getScene();
        // assertSame checks identity: the scene must hold this very Level object, not an equal
        // one.
        assertSame(level.getTitle(), level, scene.currentLevel);
        assertEquals(level.getTitle(), type, level.getScenarioConfig());
        final long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 6; i++) {
            // One frame runs before the tap and five more after it, the tap's frame included.
            if (i == 1) {
                scene.onTouch(TestGame.view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 300, 0));
            }
            frames(1);
        }
        // After those six frames the stage must have left WELCOME and not have reached GAMEOVER.
        assertNotEquals(level.getTitle(), StageState.WELCOME, scene.getState());
        assertNotEquals(level.getTitle(), StageState.GAMEOVER, scene.getState());
    }

    @Test
    public void everyLevelTheGameNamesLoadsAndPlays() throws Exception {
        final Set<String> titles = new HashSet<String>();
        for (Tile tile : LevelManager.getTiles()) {
            for (final Level level : tile.getLevels()) {
                if (level.isScripted()) {
                    continue;
                }
                // the profile keys levels by title; the file's environment picks this world
                assertTrue(level.getTitle(), titles.add(level.getTitle()));
                // A bare Level holding only the resource id; readLevelPreview fills it from the
                // raw level file, and its tile must be the very tile that lists the level.
                final Level preview = new Level(level.getResourceId(), 0, null, null, 0);
                LevelLoader.readLevelPreview(new DataInputStream(STActivity.game.getActivity().getResources()
                        .openRawResource(level.getResourceId())), preview);
                assertSame(level.getTitle(), tile, preview.getTile());
                level.startAtLevel(0);
                plays(level, level.getScenarioConfig());
            }
        }
        LevelManager.addTutorialLevel();
        settle();
        // The tutorial is checked through the scene's current level, since no Level object for it
        // is held here.
        plays(((LevelScene) STActivity.game.getScene()).currentLevel, ScenarioType.TUTORIAL);
        for (Difficulty difficulty : Difficulty.values()) {
            for (ScenarioType type : ScenarioType.getSelectableTypes()) {
                // Every Difficulty is crossed with each selectable scenario type, and each pair
                // starts a new quick game.
                QuickGame.startLevel(type, difficulty, 0);
                settle();
                plays(((LevelScene) STActivity.game.getScene()).currentLevel, type);
            }
        }
    }
}
