package com.solrania.shakytower;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solrania.core.graphics.opengl2d.skeleton.GameGLSurfaceView;
import com.solrania.core.graphics.opengl2d.skeleton.SceneFrameTest;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.core.prefs.SharedPrefsBase;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.scenario.events.AchievementTracker;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import com.solrania.stubs.StandInGL10;
import com.zalnonor.wasabi.WasabiApi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What every Robolectric test starts from. Static fields outlive a test in Robolectric, so each test
 * begins as a new process would; tests of the level machinery then run the engine's host with the GL
 * stand-in, stepping frames on the test's thread, and write user level files as the editor saves them.
 */
public final class TestGame {
    public static GameGLSurfaceView view;
    public static GL10 gl;

    private TestGame() {}

    /**
     * A new process: the profile as saved on this device, no achievement tracker or Wasabi start and rating yet,
     * nothing drawn mirrored, no GL work queued. The profile is reloaded in place, as classes keep it in
     * static fields.
     */
    public static void newProcess() throws Exception {
        final Field prefs = SharedPrefsBase.class.getDeclaredField("sharedPrefs");
        prefs.setAccessible(true);
        prefs.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("USERDATA", Context.MODE_PRIVATE));
        final Field profile = PlayerProfile.class.getDeclaredField("instance");
        profile.setAccessible(true);
        if (profile.get(null) != null) {
            final Method load = SharedPrefsBase.class.getDeclaredMethod("load");
            load.setAccessible(true);
            load.invoke(profile.get(null));
            // and writes through this device's preferences, as its constructor sets up
            final Field editor = SharedPrefsBase.class.getDeclaredField("editor");
            editor.setAccessible(true);
            editor.set(profile.get(null), ((SharedPreferences) prefs.get(null)).edit());
        }
        final Field tracker = AchievementTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);
        final Field wasabi = WasabiApi.class.getDeclaredField("instance");
        wasabi.setAccessible(true);
        for (String name : new String[] { "rating", "initialized", "enabled" }) {
            final Field f = WasabiApi.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(wasabi.get(null), name.equals("rating") ? null : false);
        }
        SceneRenderer.setFlipX(false);
        SceneRenderer.setFlipY(false);
        ShadowQueuedGLSurfaceView.queue.clear();
    }

    /** A new process with the engine's host up and its 480x800 GL surface made. */
    public static SceneFrameTest.Host start() throws Exception {
        newProcess();
        final SceneFrameTest.Host host = Robolectric.buildActivity(SceneFrameTest.Host.class).setup().get();
        view = (GameGLSurfaceView) host.findViewById(R.id.glsurfaceview);
        gl = StandInGL10.create(new StandInGL10());
        view.onSurfaceChanged(gl, 480, 800);
        settle();
        return host;
    }

    /** Runs the queued GL work and what the UI thread has waiting. */
    public static void settle() {
        ShadowQueuedGLSurfaceView.drain();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames of 20 ms, each drawn as the GL thread draws it. */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            view.onDrawFrame(gl);
            settle();
        }
    }

    /** A tap on the game view at x, y. */
    public static void tap(android.view.View.OnTouchListener scene, int x, int y) {
        final long t = SystemClock.uptimeMillis();
        scene.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        scene.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A user level in the empty world: the header of a level of scenario type with its goal values, the
     * time limit, bonuses dropped every interval ms (then type, count pairs), no tint, then the elements.
     */
    public static byte[] level(String name, int type, byte[] goal, float seconds, int[] bonuses, byte[] elements)
            throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] { 0x01, 0x7E, 0x32, 0x6A, 1 });
        out.writeUTF("Test " + name);
        out.writeInt(0);
        out.writeUTF(name);
        out.writeByte(type);
        out.write(goal);
        out.writeByte(9); // the empty world, two colours
        for (int i = 0; i < 6; i++) out.writeShort(100);
        out.writeShort(0);
        out.writeUTF("made by the test");
        out.write(new byte[] { 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0 }); // input on, no rules, standard camera
        out.writeUTF("");
        out.writeByte(7); // camera follows the tower height
        out.writeFloat(1);
        out.writeByte(2); // rotated shapes (ShapeType 2)
        out.writeByte(22); // normal bricks
        out.writeBoolean(true);
        out.writeFloat(seconds);
        out.writeFloat(1);
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeShort(bonuses[0]);
        for (int i = 1; i < bonuses.length; i += 2) {
            out.writeByte(bonuses[i]);
            out.writeShort(bonuses[i + 1]);
        }
        out.writeByte(127);
        out.write(new byte[] { 0, (byte) 255, 0, (byte) 255, 0, (byte) 255, 0, 0 });
        out.write(elements);
        out.writeByte(0);
        return bytes.toByteArray();
    }

    /** An element record: tag 1, position, size, the element's id, then its payload. */
    public static void element(DataOutputStream out, int x, int y, int w, int h, int id, Object... payload)
            throws IOException {
        out.writeByte(1);
        out.writeShort(x);
        out.writeShort(y);
        out.writeShort(w);
        out.writeShort(h);
        out.writeByte(id);
        for (Object p : payload) {
            if (p instanceof Byte) out.writeByte((Byte) p);
            else if (p instanceof Short) out.writeShort((Short) p);
            else if (p instanceof Float) out.writeFloat((Float) p);
            else out.writeBoolean((Boolean) p);
        }
    }

    /** Writes a level file as the editor saves it: the bytes, then the hex SHA-1 integrity trailer. */
    public static void write(File file, byte[] body) throws Exception {
        final MessageDigest sha = MessageDigest.getInstance("SHA-1");
        sha.update(body);
        sha.update(("" + body.length + "stintegrity").getBytes("iso-8859-1"));
        final StringBuilder hex = new StringBuilder();
        for (byte b : sha.digest()) hex.append(String.format("%02x", b));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body);
            out.write(hex.toString().getBytes("iso-8859-1"));
        }
    }

    /** Saves a user level in pack's folder of the levels folder and returns it. */
    public static Level save(String pack, String name, byte[] body) throws Exception {
        write(new File(UserPackagesAdapter.LEVELS_DIR + pack + "/" + name + ".stlv"), body);
        return new Level(pack, name + ".stlv");
    }
}
