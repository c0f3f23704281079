/*
 * Runs the level loader under Robolectric. Each test builds a user level in memory with the
 * TestGame helpers, saves it to the levels directory, starts it and calls settle() before
 * inspecting the scene that results. One test writes every element kind once and checks that keys,
 * buttons and teleports point at the blocks they act on. Another damages, strips or re-signs saved
 * files and expects an ERROR dialog instead of a level scene. The last sends orientation sensor
 * events and checks how the tower's gravity and the dimmer's tilt respond.
 */
package com.solrania.shakytower.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.solrania.shakytower.TestGame.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.solrania.core.game.GameActivity;
import com.solrania.core.graphics.opengl2d.skeleton.SceneFrameTest;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.util.FileSigner;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.TestGame;
import com.solrania.shakytower.board.SwingLink;
import com.solrania.shakytower.bodies.ColorBall;
import com.solrania.shakytower.bodies.ColorBlock;
import com.solrania.shakytower.bodies.EffectBlock;
import com.solrania.shakytower.bodies.LevelBlock;
import com.solrania.shakytower.bodies.LockBlock;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.scenario.events.CheckpointStage;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tilt.AxisMode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQueuedGLSurfaceView.class)
public class LevelLoaderTest {

    /**
     * The host returned by TestGame.start(); the tilt test gets its SensorManager from it.
     */
    private SceneFrameTest.Host host;

    @Before
    public void start() throws Exception {
        // Runs before every test, so each test starts from a newly started game.
        host = TestGame.start();
    }

    /** A checkpoint-stage user level in the empty world, with two kinds of bonus, then the elements. */
    private static byte[] level(byte[] elements) throws IOException {
        // The goal is the float 10 as four bytes; ByteBuffer writes them big-endian by default.
        final byte[] goal = ByteBuffer.allocate(4).putFloat(10).array();
        return TestGame.level("loader", 5, goal, 0, new int[] { 500, 6, 1, 13, 2 }, elements);
    }

    /** Saves a user level as the editor does: the bytes, then the hex SHA-1 trailer. */
    private static Level save(String name, byte[] body) throws Exception {
        return TestGame.save("loader", name, body);
    }

    /** A 10x10 box element of the kind, then its payload. */
    private static void box(DataOutputStream out, int x, int y, ElementType2 type, Object... payload) throws IOException {
        // Every element is a 10 by 10 box; the kind's id and the payload values go to
        // TestGame.element in the order given.
        TestGame.element(out, x, y, 10, 10, type.getId(), payload);
    }

    /**
     * Gives each kind the payload it receives in everyElementKindLoadsWithItsLinks; a kind with no
     * case gets an empty array. The literals are typed through b1, b2, s and casts, so each boxed
     * value keeps its byte, short, float or boolean type.
     */
    private static Object[] payload(ElementType2 type) {
        final byte b1 = 1, b2 = 2;
        final short s = 4;
        switch (type) {
            // KEY and LOCK both get byte 1, and the test later expects the lock to be the key's
            // first effect.
            case ARROW: case KEY: case LOCK: case FREEZING_CHECKPOINT: return new Object[] { b1 };
            // BUTTON and SHOW_UP both get byte 2, and the test expects the single ColorBlock to be
            // the button's first effect.
            case BUTTON: case SHOW_UP: case NORMAL_CHECKPOINT: case MODE_CHANGER: return new Object[] { b2 };
            case BLOWER: return new Object[] { 1f };
            case BRICKTYPE_CHANGER: return new Object[] { (byte) 22 };
            case BRICK_DISTRIBUTOR: return new Object[] { 1f, b2, (byte) 22 };
            case BRIDGE: case STRING: return new Object[] { s };
            case CRAWLER_CHAIN: return new Object[] { s, s, (short) 1 };
            case GLOW_WORM: return new Object[] { s, (short) 200, (short) 200, (short) 50, s, s, s };
            case HINGE: return new Object[] { b1, (short) 0 };
            case LIGHT_CIRCULAR: return new Object[] { s, s, s, true, (short) 200, (short) 100, (short) 50, 1f };
            case LIGHT_LINEAR: return new Object[] { s, s, s, b1, (short) 200, (short) 100, (short) 50, 1f };
            case LIGHT_SWITCH: return new Object[] { (short) 200, (short) 100, (short) 50, (short) 200, (short) 100, (short) 50 };
            case RING: return new Object[] { (short) 6, 2f, (short) 6, 2f };
            // The first teleport gets four 1s; the second, written after the loop, gets 1, 2, 1,
            // 2, and the two are expected to point at each other.
            case TELEPORT: return new Object[] { b1, b1, b1, b1 };
            case WINDMILL: return new Object[] { 1f, 1f };
            default: return new Object[0];
        }
    }

    /**
     * Reads the private effects array of the block by reflection and returns entry 0. A null block
     * makes Field.get throw instead of failing an assertion, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Object firstEffectOf(EffectBlock block) throws Exception {
        final Field effects = EffectBlock.class.getDeclaredField("effects");
        effects.setAccessible(true);
        return ((Object[]) effects.get(block))[0];
    }

    /**
     * Checks only the first getEntityCount() slots, not the whole array, and keeps array order,
     * which the teleport assertions depend on.
     */
    private static <T> List<T> entities(Class<T> type) {
        final List<T> found = new ArrayList<T>();
        final Sprite[] all = SceneRenderer.getEntities();
        for (int i = 0; i < SceneRenderer.getEntityCount(); i++) {
            if (type.isInstance(all[i])) found.add(type.cast(all[i]));
        }
        return found;
    }

    @Test
    public void everyElementKindLoadsWithItsLinks() throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        int i = 0;
        // Lays the kinds out in rows of eight. For i = 9: x = -70 + 20 * 1 = -50 and y = 10 + 25 *
        // 1 = 35. Boxes are 20 apart horizontally and 25 vertically, so no two 10-wide boxes
        // overlap.
        for (ElementType2 type : ElementType2.values()) {
            box(out, -70 + 20 * (i % 8), 10 + 25 * (i / 8), type, payload(type));
            i++;
        }
        // a second teleport in the next column, and a four-corner brick
        box(out, 70, 220, ElementType2.TELEPORT, (byte) 1, (byte) 2, (byte) 1, (byte) 2);
        // Written by hand after the boxes: a lead byte 2, then the corners as x,y shorts (0,300),
        // (20,300), (20,310), (0,310), a 20 by 10 quad, then the NORMAL_BRICK id.
        out.writeByte(2);
        for (int v : new int[] { 0, 300, 20, 300, 20, 310, 0, 310 }) out.writeShort(v);
        out.writeByte(ElementType2.NORMAL_BRICK.getId());
        final Level level = save("every", level(bytes.toByteArray()));

        level.startAtLevel(0);
        // settle() lets the scene switch that startAtLevel starts finish before the assertions
        // read the current scene.
        settle();

        assertTrue(STActivity.game.getScene() instanceof CheckpointStage);
        assertEquals(2, level.getBonusCount());
        final BrickTower tower = ((LevelScene) STActivity.game.getScene()).brickTower;
        LevelBlock key = null;
        LockBlock lock = null;
        ColorBall button = null;
        // Only the first brickCount slots are scanned; if several bricks match one class, the last
        // one wins.
        for (int b = 0; b < tower.brickCount; b++) {
            final BrickBase brick = tower.bricks[b];
            if (brick instanceof LevelBlock) key = (LevelBlock) brick;
            if (brick instanceof LockBlock) lock = (LockBlock) brick;
            if (brick instanceof ColorBall) button = (ColorBall) brick;
        }
        assertNotNull(lock);
        assertSame(lock, firstEffectOf(key));
        final List<ColorBlock> showUps = entities(ColorBlock.class);
        assertEquals(1, showUps.size());
        assertSame(showUps.get(0), firstEffectOf(button));
        final List<SwingLink> teleports = entities(SwingLink.class);
        assertEquals(2, teleports.size());
        // The two teleports form a cycle: each one's next is the other.
        assertSame(teleports.get(1), teleports.get(0).getNext());
        assertSame(teleports.get(0), teleports.get(1).getNext());
    }

    /** Starts the level as the level lists do; a refused file leaves an error dialog and no level scene. */
    private boolean loads(Level level) {
        // Clears earlier dialogs so getLatestAlertDialog can only return one raised by this start.
        ShadowAlertDialog.reset();
        level.startAtLevel(0);
        settle();
        if (STActivity.game.getScene() instanceof LevelScene) {
            return true;
        }
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("ERROR", shadowOf(dialog).getTitle().toString());
        return false;
    }

    @Test
    public void userLevelFilesAreCheckedByTheirTrailer() throws Exception {
        final byte[] body = level(new byte[0]);
        final Level corrupted = save("corrupted", body);
        final Path corruptedFile = new File(UserPackagesAdapter.LEVELS_DIR + corrupted.getPath()).toPath();
        final byte[] stored = Files.readAllBytes(corruptedFile);
        // Flips the lowest bit of byte 10, so the file keeps its length but no longer matches its
        // trailer.
        stored[10] ^= 1;
        Files.write(corruptedFile, stored);
        assertFalse(loads(corrupted));
        final Level unsigned = new Level("loader", "unsigned.stlv");
        // The body is written raw, with no trailer.
        Files.write(new File(UserPackagesAdapter.LEVELS_DIR + unsigned.getPath()).toPath(), body);
        assertFalse(loads(unsigned));
        // A file that was never written is refused with the same dialog.
        assertFalse(loads(new Level("loader", "missing.stlv")));

        // a downloaded pack is signed for the device it is installed on
        final Level signed = save("signed", body);
        final String path = UserPackagesAdapter.LEVELS_DIR + signed.getPath();
        // Signing for another id makes the file refused, and re-signing with getDeviceIdString()
        // makes it load. The signature is therefore tied to the id of the device running the game.
        FileSigner.sign(path, "another device");
        assertFalse(loads(signed));
        FileSigner.sign(path, GameActivity.getDeviceIdString());
        assertTrue(loads(signed));
    }

    @Test
    public void tiltValuesTurnTheGravityAroundTheCalibratedOffset() throws Exception {
        final SensorManager sensors = (SensorManager) host.getSystemService(Context.SENSOR_SERVICE);
        final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        final PlayerProfile profile = PlayerProfile.getInstance();
        // Sets up the profile: new-sensor flag off, X axis, X correction 5. A reading of 5 is then
        // the calibrated rest position.
        profile.setSnsNew(false);
        profile.setSnsAxis(AxisMode.X);
        profile.setSnsCorrX(5);
        save("tilt", level(new byte[0])).startAtLevel(0);
        settle();
        final LevelScene scene = (LevelScene) STActivity.game.getScene();
        final BrickTower tower = scene.brickTower;

        // the phone held as it was calibrated: gravity stays straight down
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 0, 0, 5 }).build());
        // settle() delivers the queued event before step(1) moves the tower one step on that
        // reading.
        settle();
        tower.step(1);
        // The reading 5 equals the correction, so the offset is 0 and the phase and accelX both
        // stay 0.
        assertEquals(0, tower.phase);
        assertEquals(0, tower.accelX, 0);

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 0, 0, 25 }).build());
        settle();
        tower.step(1);
        // The reading 25 is 20 away from the correction, so the phase, accelX and the dimmer tilt
        // all move off zero.
        assertTrue(tower.phase > 0);
        assertNotEquals(0, tower.accelX, 0.01f);
        assertTrue(scene.dimmer.getTilt() > 0);
    }
}
