package com.solrania.shakytower.scenario.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrania.core.graphics.opengl2d.skeleton.GameGLSurfaceView;
import com.solrania.core.graphics.opengl2d.skeleton.SceneFrameTest;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import com.solrania.stubs.StandInGL10;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQueuedGLSurfaceView.class)
public class LevelSceneTest {

    private GameGLSurfaceView view;
    private GL10 gl;

    @Before
    public void start() {
        ShadowQueuedGLSurfaceView.queue.clear();
        final SceneFrameTest.Host host = Robolectric.buildActivity(SceneFrameTest.Host.class).setup().get();
        view = (GameGLSurfaceView) host.findViewById(R.id.glsurfaceview);
        gl = StandInGL10.create(new StandInGL10());
        view.onSurfaceChanged(gl, 480, 800);
        settle();
    }

    private void settle() {
        ShadowQueuedGLSurfaceView.drain();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            view.onDrawFrame(gl);
            settle();
        }
    }

    private void tap(LevelScene scene, float x, float y) {
        final long t = SystemClock.uptimeMillis();
        scene.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        scene.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A user level as the editor saves it: the level, then its integrity checksum. */
    private static Level writeLevel(String name, int type, byte[] goal, float timeLimit, boolean spawning) throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] { 0x01, 0x7E, 0x32, 0x6A, 1 });
        out.writeUTF("Test " + name);
        out.writeInt(0);
        out.writeUTF(name);
        out.writeByte(type);
        out.write(goal);
        out.writeByte(9); // empty world: two colours
        for (int i = 0; i < 6; i++) out.writeShort(100);
        out.writeShort(0); // reward
        out.writeUTF("made by the test");
        out.writeShort(0);
        out.writeShort(0);
        out.writeBoolean(false);
        out.writeBoolean(true); // input
        out.writeShort(0); // tower rule
        out.writeBoolean(false); // hidden
        out.writeShort(0); // camera transition
        out.writeUTF("");
        out.writeByte(7); // camera: tower height
        out.writeFloat(1);
        out.writeByte(2); // shape: standard
        out.writeByte(22); // normal bricks
        out.writeBoolean(true);
        out.writeFloat(timeLimit);
        out.writeFloat(1);
        out.writeBoolean(false); // timed
        out.writeBoolean(spawning);
        out.writeShort(500); // bonus interval
        out.writeByte(6); // one-second time bonus
        out.writeShort(1);
        out.writeByte(127);
        for (int i = 0; i < 3; i++) out.writeShort(255);
        out.writeBoolean(false);
        out.writeByte(0);
        // a start point above the ground
        out.writeByte(1);
        out.writeShort(0);
        out.writeShort(20);
        out.writeShort(10);
        out.writeShort(10);
        out.writeByte(49);
        out.writeByte(0);
        final byte[] body = bytes.toByteArray();
        final MessageDigest sha = MessageDigest.getInstance("SHA-1");
        sha.update(body);
        sha.update(("" + body.length).getBytes("iso-8859-1"));
        sha.update("stintegrity".getBytes("iso-8859-1"));
        final StringBuilder hex = new StringBuilder();
        for (byte b : sha.digest()) hex.append(String.format("%02x", b));
        final File file = new File(UserPackagesAdapter.LEVELS_DIR + "test/" + name + ".stlv");
        file.getParentFile().mkdirs();
        final FileOutputStream fos = new FileOutputStream(file);
        fos.write(body);
        fos.write(hex.toString().getBytes("iso-8859-1"));
        fos.close();
        return new Level("test", name + ".stlv");
    }

    private LevelScene play(Level level) {
        level.startAtLevel(0);
        settle();
        frames(3);
        final LevelScene scene = (LevelScene) STActivity.game.getScene();
        assertEquals(View.VISIBLE, LevelScene.infoRootPanel.getVisibility());
        tap(scene, 240, 400);
        frames(2);
        return scene;
    }

    @Test
    public void linePassIsWonByBuildingUpToTheLine() throws Exception {
        final ByteArrayOutputStream goal = new ByteArrayOutputStream();
        new DataOutputStream(goal).writeShort(5);
        new DataOutputStream(goal).writeFloat(10);
        final LevelScene scene = play(writeLevel("linepass", 2, goal.toByteArray(), 0, false));
        assertEquals(StageState.GAME, scene.state);
        for (int i = 0; i < 20 && scene.state == StageState.GAME; i++) {
            tap(scene, 240, 300);
            frames(60);
        }
        assertEquals(StageState.GAMEOVER, scene.state);
        assertEquals("Level completed", LevelScene.summaryTitleView.getText().toString());
    }
}
