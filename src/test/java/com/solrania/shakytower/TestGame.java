package com.solrania.shakytower;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solrania.core.game.GameActivity;
import com.solrania.core.graphics.opengl2d.skeleton.GameGLSurfaceView;
import com.solrania.core.graphics.opengl2d.skeleton.SceneFrameTest;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.core.prefs.SharedPrefsBase;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import com.solrania.stubs.StandInGL10;
import com.zalnonor.wasabi.WasabiApi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javax.microedition.khronos.opengles.GL10;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sun.misc.Unsafe;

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
     * A new process: the game's static state as its classes start it, the profile as saved on this device, Wasabi
     * as new, no GL work queued; then the application starts (STApplication.onCreate). The profile is reloaded
     * in place, as classes keep it in static fields.
     */
    public static void newProcess() throws Exception {
        final Field profile = PlayerProfile.class.getDeclaredField("instance");
        profile.setAccessible(true);
        final Object kept = profile.get(null);
        // The profile loads as a new process loads it once its activity is up: through the closed process's
        // activity, package name, GL view and device id, as the new ones are not up yet.
        final Field[] started = { STActivity.class.getField("game"), STActivity.class.getField("packageName"),
            SceneRenderer.class.getDeclaredField("glView"), GameActivity.class.getDeclaredField("deviceId") };
        final Object[] closed = new Object[started.length];
        for (int i = 0; i < started.length; i++) {
            started[i].setAccessible(true);
            closed[i] = started[i].get(null);
        }
        clearStatics();
        profile.set(null, kept);
        final Field prefs = SharedPrefsBase.class.getDeclaredField("sharedPrefs");
        prefs.setAccessible(true);
        prefs.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("USERDATA", Context.MODE_PRIVATE));
        if (profile.get(null) != null) {
            for (int i = 0; i < started.length; i++) started[i].set(null, closed[i]);
            final Method load = SharedPrefsBase.class.getDeclaredMethod("load");
            load.setAccessible(true);
            load.invoke(profile.get(null));
            for (Field f : started) f.set(null, null);
            // and writes through this device's preferences, as its constructor sets up
            final Field editor = SharedPrefsBase.class.getDeclaredField("editor");
            editor.setAccessible(true);
            editor.set(profile.get(null), ((SharedPreferences) prefs.get(null)).edit());
        }
        // Wasabi's one instance is a final field: it takes the fields of a new one.
        final Field wasabi = WasabiApi.class.getDeclaredField("instance");
        wasabi.setAccessible(true);
        final Constructor<WasabiApi> fresh = WasabiApi.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        final WasabiApi blank = fresh.newInstance();
        for (Field f : WasabiApi.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            f.set(wasabi.get(null), f.get(blank));
        }
        ShadowQueuedGLSurfaceView.queue.clear();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The static fields that the game's code writes as it runs, each with the instruction that gives its start. */
    private static Map<String, AbstractInsnNode> statics;
    /** What ACONST_NULL, ICONST_M1 ... DCONST_1 put on the stack. */
    private static final Object[] CONSTANTS = { null, -1, 0, 1, 2, 3, 4, 5, 0L, 1L, 0f, 1f, 2f, 0d, 1d };

    /**
     * Sets each static field that the game's code (its own and the bundled SDKs', not the stand-in servers outside
     * it) writes as it runs back to what its class starts it with: the constant of its static initializer, or else
     * null, 0 or false. The class files tell which fields these are. Classes not yet set up are left alone, and so
     * is a field whose start is worked out at run time.
     */
    private static void clearStatics() throws Exception {
        final ClassLoader loader = TestGame.class.getClassLoader();
        if (statics == null) {
            statics = new HashMap<String, AbstractInsnNode>();
            final Map<String, AbstractInsnNode> start = new HashMap<String, AbstractInsnNode>();
            final Set<String> declared = new HashSet<String>();
            final String self = "com/solrania/shakytower/full/STApplication.class";
            final Path classes = Paths.get(URI.create(loader.getResource(self).toString().replace(self, "")));
            try (Stream<Path> files = Files.walk(classes)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")
                        && !f.toString().contains("/server/"))::iterator) {
                    final ClassNode c = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(c, 0);
                    for (FieldNode f : c.fields) declared.add(c.name + ' ' + f.name);
                    for (MethodNode m : c.methods) {
                        for (AbstractInsnNode i : m.instructions) {
                            if (i.getOpcode() != Opcodes.PUTSTATIC) continue;
                            final FieldInsnNode f = (FieldInsnNode) i;
                            final String name = f.owner + ' ' + f.name;
                            if (m.name.equals("<clinit>") && f.owner.equals(c.name)) start.put(name, i.getPrevious());
                            else statics.put(name, null);
                        }
                    }
                }
            }
            statics.keySet().retainAll(declared);
            // LevelManager counts its levels as its static block adds them: that count is how the class starts.
            statics.remove("com/solrania/shakytower/game/LevelManager levelsAdded");
            for (String name : statics.keySet()) statics.put(name, start.get(name));
        }
        final Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        final Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        for (Map.Entry<String, AbstractInsnNode> e : statics.entrySet()) {
            final String[] name = e.getKey().split(" ");
            final Class<?> type = Class.forName(name[0].replace('/', '.'), false, loader);
            if (unsafe.shouldBeInitialized(type)) continue;
            final Field f = type.getDeclaredField(name[1]);
            final AbstractInsnNode i = e.getValue();
            Object value;
            if (i == null) value = f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null;
            else if (i.getOpcode() >= Opcodes.ACONST_NULL && i.getOpcode() <= Opcodes.DCONST_1) {
                value = CONSTANTS[i.getOpcode() - Opcodes.ACONST_NULL];
            } else if (i instanceof IntInsnNode) value = ((IntInsnNode) i).operand;
            else if (i instanceof LdcInsnNode) value = ((LdcInsnNode) i).cst;
            else if (i.getOpcode() == Opcodes.GETSTATIC) {
                final FieldInsnNode from = (FieldInsnNode) i;
                final Field source = Class.forName(from.owner.replace('/', '.'), true, loader).getDeclaredField(from.name);
                source.setAccessible(true);
                value = source.get(null);
            } else continue;
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class && value instanceof Integer ? (Integer) value != 0 : value);
        }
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
