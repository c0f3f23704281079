package com.solrania.shakytower.start;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrania.core.game.Button2;
import com.solrania.core.game.ButtonMode;
import com.solrania.core.game.ButtonScene;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.Camera;
import com.solrania.core.graphics.opengl2d.skeleton.GameGLSurfaceView;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.pelvaza.server.GiftCodeServer;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.full.STActivityFull;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.stubs.StandInGL10;
import com.zalnonor.wasabi.server.WasabiServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the host's part for the game under Robolectric: starts STApplication and STActivityFull,
 * hands the GL view the GL10 stand-in, steps frames on this thread, applies a person's actions and
 * prints what the screen shows. Test classes that use it run with ShadowQueuedGLSurfaceView.
 */
public final class Launcher {
    /** One frame of the clock, in ms. */
    public static final int FRAME_MS = 20;

    public static ActivityController<STActivityFull> controller;
    public static STActivityFull activity;
    public static GameGLSurfaceView view;
    public static GL10 gl;
    public static StandInGL10 gpu;
    private static Menu menu;
    private static int giftCodePort;
    private static int toasts, intents;

    private Launcher() {}

    private static final String[] SETTINGS = { "wasabi.server", "shakytower.giftcode.host", "shakytower.tapjoy.url",
        "robolectric.useRealSpinnerSelection" };
    private static final String[] before = new String[SETTINGS.length];

    /** Starts the stand-in servers once and points the game at them; call before the application is created. */
    public static void servers() throws Exception {
        for (int i = 0; i < SETTINGS.length; i++) before[i] = System.getProperty(SETTINGS[i]);
        System.setProperty("wasabi.server", "http://127.0.0.1:" + WasabiServer.start(0));
        if (giftCodePort == 0) giftCodePort = new GiftCodeServer(0).start();
        System.setProperty("shakytower.giftcode.host", "127.0.0.1:" + giftCodePort);
        // Tapjoy's web service is not run here: a closed local port.
        System.setProperty("shakytower.tapjoy.url", "http://127.0.0.1:1/");
        // Spinners and galleries report a selection after layout, with the selected view, as Android does.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** Gives the settings back as they were before servers(). */
    public static void serversDone() {
        for (int i = 0; i < SETTINGS.length; i++) {
            if (before[i] == null) System.clearProperty(SETTINGS[i]);
            else System.setProperty(SETTINGS[i], before[i]);
        }
    }

    /**
     * Launches the activity as Android would, on a device with a 480x800 screen, an SD card, an accelerometer and
     * a Google account.
     */
    public static void start() throws Exception {
        // A new process, as every test starts from.
        com.solrania.shakytower.TestGame.newProcess();
        RuntimeEnvironment.setQualifiers("w320dp-h533dp-port-hdpi");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final SensorManager sensors =
                (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        final AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        if (accounts.getAccountsByType("com.google").length == 0) {
            shadowOf(accounts).addAccount(new Account("player@example.com", "com.google"));
        }
        menu = null;
        chosen = null;
        controller = Robolectric.buildActivity(STActivityFull.class).setup();
        activity = controller.get();
        startedIntents.clear();
        mark();
        view = (GameGLSurfaceView) activity.findViewById(R.id.glsurfaceview);
        gpu = new StandInGL10();
        gl = StandInGL10.create(gpu);
        view.onSurfaceCreated(gl, null);
        view.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
        frames(3);
    }

    /** A person's next action: the screen shows what it brings up. */
    private static void mark() {
        toasts = ShadowToast.shownToastCount();
        intents = started().size();
    }

    /** The activities the game has started so far. */
    private static List<Intent> started() {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) startedIntents.add(intent);
        return startedIntents;
    }

    private static final List<Intent> startedIntents = new ArrayList<Intent>();

    /** One frame: the clock moves on, queued GL work runs, the renderer draws, the UI thread catches up. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        draw(activity.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) draw(d.getWindow().getDecorView());
        }
        ShadowQueuedGLSurfaceView.drain();
        gpu.calls.clear();
        view.onDrawFrame(gl);
        ShadowQueuedGLSurfaceView.drain();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drawing, which Robolectric leaves out: the animation of each drawn view (shown, or hidden while it animates)
     * runs to this frame's time; one whose time is over ends and, unless it fills after, is cleared.
     */
    private static void draw(View v) {
        final Animation a = v.getAnimation();
        if (a != null) {
            final View parent = v.getParent() instanceof View ? (View) v.getParent() : v;
            if (!a.isInitialized()) a.initialize(v.getWidth(), v.getHeight(), parent.getWidth(), parent.getHeight());
            if (!a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation()) && !a.getFillAfter()) {
                v.clearAnimation();
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            final View child = ((ViewGroup) v).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE || child.getAnimation() != null) draw(child);
        }
    }

    public static void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Waits ms milliseconds of game time, stepping frames. */
    public static void waitMs(int ms) {
        mark();
        frames(Math.max(1, ms / FRAME_MS));
    }

    private static long downTime;

    /** A touch on the screen at pixel x, y: action is MotionEvent.ACTION_DOWN, _MOVE or _UP. */
    public static void touch(int action, float x, float y) {
        mark();
        send(action, x, y);
    }

    private static void send(int action, float x, float y) {
        final long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        final MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        final Dialog dialog = topDialog();
        if (dialog != null) {
            // A dialog's window sits in the middle of the screen and takes the touch first.
            final View frame = dialog.getWindow().getDecorView();
            event.offsetLocation(-(SceneRenderer.screenWidth - frame.getWidth()) / 2f,
                    -(screenHeight() - frame.getHeight()) / 2f);
            dialog.dispatchTouchEvent(event);
        } else {
            activity.dispatchTouchEvent(event);
        }
        event.recycle();
        frame();
    }

    public static void tap(float x, float y) {
        mark();
        send(MotionEvent.ACTION_DOWN, x, y);
        send(MotionEvent.ACTION_UP, x, y);
        trace("tap " + x + " " + y);
    }

    /** With -Dtrace, tests print each action and the screen after it. */
    private static void trace(String action) {
        if (System.getProperty("trace") != null) System.out.println("> " + action + "\n" + screen());
    }

    /** Taps the game button whose label (or, unlabelled, class name) is text: the screen's own drawn buttons. */
    public static void press(String text) {
        for (Object[] b : glButtons()) {
            if (text.equalsIgnoreCase((String) b[0]) || text.equalsIgnoreCase(((String) b[0]).split(" ")[0])) {
                tap((Integer) b[1], (Integer) b[2]);
                trace("press " + text);
                return;
            }
        }
        throw new IllegalArgumentException("no button " + text + " on the screen");
    }

    /** Holds the device so the accelerometer reads x, y, z (m/s²). */
    public static void tilt(float x, float y, float z) {
        mark();
        final SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        final ShadowSensorManager shadow = shadowOf(sensors);
        final SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, y, z })
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
        shadow.sendSensorEventToListeners(event);
        frame();
        trace("tilt " + x + " " + y + " " + z);
    }

    /** Presses and releases a key; a shown dialog gets it first, as on a device. */
    public static void key(int code) {
        mark();
        final Dialog dialog = topDialog();
        for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
            final KeyEvent event = new KeyEvent(action, code);
            if (dialog != null) dialog.dispatchKeyEvent(event);
            else activity.dispatchKeyEvent(event);
        }
        if (code == KeyEvent.KEYCODE_MENU && dialog == null) {
            // Android opens the options menu on the menu key.
            if (menu == null) {
                menu = new RoboMenu(activity);
                activity.onCreateOptionsMenu(menu);
            }
            activity.onPrepareOptionsMenu(menu);
        }
        frame();
    }

    public static void back() {
        key(KeyEvent.KEYCODE_BACK);
    }

    /** Chooses an item of the options menu that the menu key opened. */
    public static void menuItem(String title) {
        mark();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.isVisible() && title.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                menu = null;
                activity.onOptionsItemSelected(item);
                frame();
                return;
            }
        }
        throw new IllegalArgumentException("no menu item " + title);
    }

    /** Clicks the shown view with the id name, or else the shown view whose text is name. */
    public static void click(String name) {
        mark();
        find(name).performClick();
        frame();
        trace("click " + name);
    }

    /** The row view last chosen in a list: a click by text looks there first. */
    private static View chosen;

    /** Chooses row of the shown spinner, list or gallery with the id name. */
    public static void choose(String name, int row) {
        mark();
        final AdapterView<?> list = (AdapterView<?>) find(name);
        list.setSelection(row);
        frame();
        if (!(list instanceof Spinner)) {
            View item = list.getChildAt(row - list.getFirstVisiblePosition());
            if (item == null) item = list.getAdapter().getView(row, null, list);
            chosen = item;
            list.performItemClick(item, row, list.getAdapter().getItemId(row));
            frame();
        }
    }

    /** Types text into the shown edit field with the id name (or the focused one of a dialog for "-"). */
    public static void type(String name, String text) {
        mark();
        final View field = name.equals("-") ? topDialog().getCurrentFocus() : find(name);
        ((EditText) field).setText(text);
        frame();
    }

    public static void pause() {
        mark();
        controller.pause();
        frame();
    }

    public static void resume() {
        mark();
        controller.resume();
        frame();
    }

    /** Android starts the activity of this app that the last started intent names; returns it. */
    public static Activity follow() throws Exception {
        final List<Intent> all = started();
        final Intent intent = all.get(all.size() - 1);
        final Activity next = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        frame();
        return next;
    }

    /** Closes the activity as Android does when it is finished, then launches it again in a new process. */
    public static void restart() throws Exception {
        controller.pause().stop().destroy();
        // The closed activity's dialogs go with its windows.
        ShadowDialog.reset();
        start();
    }

    // ---- what the screen shows

    public static GameScene scene() {
        return STActivity.game.getScene();
    }

    public static PlayerProfile profile() {
        return PlayerProfile.getInstance();
    }

    /** The dialog on top, or null. */
    public static Dialog topDialog() {
        final List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** The shown view with the id name, or else with the text, in the top dialog or the activity. */
    public static View find(String name) {
        if (name.equals("list")) {
            final Dialog top = topDialog();
            final View list = firstList(top != null ? top.getWindow().getDecorView() : activity.getWindow().getDecorView());
            if (list != null) return list;
        }
        // A shown dialog is modal: only its views can be reached.
        final Dialog dialog = topDialog();
        final View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        final int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (dialog == null && chosen != null && chosen.isShown() && findText(chosen, name) != null) {
            return findText(chosen, name);
        }
        final View byId = id == 0 ? null : root.findViewById(id);
        if (byId != null && byId.isShown()) return byId;
        final View byText = findText(root, name);
        if (byText != null) return byText;
        throw new IllegalArgumentException("no shown view " + name);
    }

    private static View firstList(View v) {
        if (!v.isShown()) return null;
        if (v instanceof AdapterView) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            final View found = firstList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The shown clickable images without an id under root, in order: "image 1", "image 2", ... */
    private static List<View> images(View root) {
        final List<View> found = new ArrayList<View>();
        if (root.isShown() && root instanceof ImageView && root.isClickable() && name(root) == null) found.add(root);
        if (root instanceof ViewGroup && root.isShown()) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(images(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    private static View findText(View v, String text) {
        if (text.startsWith("image ") && v == v.getRootView()) {
            final List<View> images = images(v);
            final int n = Integer.parseInt(text.substring(6));
            if (n <= images.size()) return images.get(n - 1);
        }
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                final View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The scene's own drawn buttons: label, and centre in screen pixels. */
    public static List<Object[]> glButtons() {
        final List<Object[]> result = new ArrayList<Object[]>();
        if (!(scene() instanceof ButtonScene)) return result;
        final Button2[] buttons = (Button2[]) get(ButtonScene.class, scene(), "buttons");
        for (Button2 b : buttons) {
            if (b == null || !b.isEnabled()) continue;
            Object label = b.getClass().getSimpleName() + " " + b.getButtonId();
            try {
                label = get(TextLabelHolder.TEXT_LABEL, get(b.getClass(), b, "label"), "text");
            } catch (RuntimeException notLabelled) {
            }
            final float w = SceneRenderer.screenWidth, h = screenHeight();
            final boolean front = b.getMode() == ButtonMode.FRONT;
            final float zoom = front ? 1 : Camera.zoom.value;
            final float x = front ? b.getCenterX() : b.getCenterX() - Camera.panX.value;
            final float y = front ? b.getCenterY() : b.getCenterY() - Camera.panY.value;
            // A flipped screen (the underwater world) mirrors where each button shows.
            final float px = (x * zoom / SceneRenderer.orthoWidth + 0.5f) * w;
            final float py = (0.5f - y * zoom / SceneRenderer.orthoHeight) * h;
            result.add(new Object[] { String.valueOf(label),
                Math.round((Boolean) get(SceneRenderer.class, null, "flipX") ? w - px : px),
                Math.round((Boolean) get(SceneRenderer.class, null, "flipY") ? h - py : py) });
        }
        return result;
    }

    private static final class TextLabelHolder {
        static final Class<?> TEXT_LABEL = com.solrania.core.graphics.opengl2d.text.TextLabel.class;
    }

    private static int screenHeight() {
        return (Integer) get(SceneRenderer.class, null, "screenHeight");
    }

    private static Object get(Class<?> type, Object target, String field) {
        try {
            final Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** What the screen shows now, one item a line. */
    public static String screen() {
        final StringBuilder s = new StringBuilder();
        s.append("scene: ").append(scene() == null ? "none" : scene().getClass().getSimpleName()).append('\n');
        for (Object[] b : glButtons()) {
            s.append("  button \"").append(b[0]).append("\" at ").append(b[1]).append(',').append(b[2]).append('\n');
        }
        if (scene() instanceof LevelScene) {
            // The level's HUD, drawn by the engine: its state, timer and tower height.
            final LevelScene level = (LevelScene) scene();
            s.append("  level: ").append(get(LevelScene.class, level, "state")).append(", time ")
                    .append(get(LevelScene.class, level, "timerGauge")).append(", height ")
                    .append(Math.round(level.brickTower.getTowerHeight())).append('\n');
        }
        final List<String> lines = new ArrayList<String>();
        describe(activity.findViewById(android.R.id.content), "  ", lines);
        for (String line : lines) s.append(line).append('\n');
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            s.append("  dialog:\n");
            final List<String> dl = new ArrayList<String>();
            describe(d.getWindow().getDecorView(), "    ", dl);
            for (String line : dl) s.append(line).append('\n');
        }
        if (menu != null) {
            s.append("  menu:");
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) s.append(" [").append(menu.getItem(i).getTitle()).append(']');
            }
            s.append('\n');
        }
        // What the last action brought up: toasts and the activities it started.
        if (toasts < ShadowToast.shownToastCount()) {
            s.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        final List<Intent> started = started();
        for (int i = intents; i < started.size(); i++) {
            final Intent intent = started.get(i);
            s.append("  intent: ").append(intent.getAction()).append(' ').append(intent.getData() != null
                    ? intent.getData() : intent.getComponent() != null ? intent.getComponent().getClassName() : "")
                    .append('\n');
        }
        s.append("  coins ").append(profile().getCoins()).append(", stars ").append(profile().getVirtualMoney());
        return s.toString();
    }

    private static String name(View v) {
        if (v.getId() <= 0) return null;
        try {
            // The game's own ids; Android's dialog frames stay unnamed.
            if (!v.getResources().getResourcePackageName(v.getId()).equals(activity.getPackageName())) return null;
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Lists the shown views under v: panels (views with an id) with their texts, buttons, spinners and lists. */
    private static void describe(View v, String indent, List<String> lines) {
        describe(v, indent, lines, false);
    }

    /** A row that a list hands out is not attached to the window: its own visibility counts. */
    private static void describe(View v, String indent, List<String> lines, boolean row) {
        if (v == null || (row ? v.getVisibility() != View.VISIBLE : !v.isShown()) || v instanceof GameGLSurfaceView) return;
        final String id = name(v);
        final String tag = id == null ? "" : id + " ";
        if (v instanceof WebView) {
            lines.add(indent + "web page " + ((WebView) v).getUrl());
        } else if (v instanceof Spinner) {
            lines.add(indent + "spinner " + tag + "= " + ((Spinner) v).getSelectedItem() + " (" + ((Spinner) v).getCount() + " rows)");
        } else if (v instanceof AdapterView) {
            final AdapterView<?> list = (AdapterView<?>) v;
            lines.add(indent + "list " + tag + "(" + list.getCount() + " rows)");
            for (int i = 0; i < Math.min(list.getCount(), 12); i++) {
                final List<String> texts = new ArrayList<String>();
                describe(list.getAdapter().getView(i, null, list), "", texts, true);
                lines.add(indent + "  " + i + ": " + String.join(" | ", texts).replace('\n', ' '));
            }
        } else if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) {
            lines.add(indent + "slider " + tag + "= " + ((ProgressBar) v).getProgress() + " of " + ((ProgressBar) v).getMax());
        } else if (v instanceof EditText) {
            lines.add(indent + "field " + tag + "\"" + ((EditText) v).getText() + "\"");
        } else if (v instanceof TextView) {
            final String text = String.valueOf(((TextView) v).getText()).trim();
            if (v instanceof android.widget.Button || v.isClickable()) lines.add(indent + "[" + tag + text + "]");
            else if (!text.isEmpty()) lines.add(indent + tag + "\"" + text.replace('\n', ' ') + "\"");
        } else if (v instanceof ImageView) {
            if (v.isClickable()) lines.add(indent + "[" + (id != null ? id : "image " + (images(v.getRootView()).indexOf(v) + 1)) + "]");
        } else if (v instanceof ViewGroup) {
            final List<String> inner = new ArrayList<String>();
            final boolean panel = id != null && !id.equals("content");
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), panel ? indent + "  " : indent, inner, row);
            }
            if (panel && !inner.isEmpty()) lines.add(indent + "panel " + id);
            lines.addAll(inner);
        }
    }

    /** Runs one script line and returns what the screen then shows. */
    public static String run(String line) throws Exception {
        if (line.trim().startsWith("until ")) {
            // until TEXT ; ACTION ; ACTION ...: repeats the actions, at most 20 times, until the screen shows TEXT
            final String[] parts = line.trim().substring(6).split("\\s*;\\s*");
            for (int i = 0; i < 20 && !screen().contains(parts[0]); i++) {
                for (int a = 1; a < parts.length; a++) run(parts[a]);
            }
            return screen();
        }
        final String[] w = line.trim().split("\\s+", 3);
        final String rest = line.trim().substring(w[0].length()).trim();
        switch (w[0]) {
            case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
            case "down": touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
            case "move": touch(MotionEvent.ACTION_MOVE, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
            case "up": touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
            case "press": press(rest); break;
            case "tilt": {
                final String[] v = rest.split("\\s+");
                tilt(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]));
                break;
            }
            case "back": back(); break;
            case "menu": key(KeyEvent.KEYCODE_MENU); break;
            case "center": key(KeyEvent.KEYCODE_DPAD_CENTER); break;
            case "item": menuItem(rest); break;
            case "click": click(rest); break;
            case "choose": choose(w[1], Integer.parseInt(w[2])); break;
            case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
            case "wait": waitMs(Integer.parseInt(w[1])); break;
            case "pause": pause(); break;
            case "resume": resume(); break;
            case "restart": restart(); break;
            case "show": break;
            default: throw new IllegalArgumentException("unknown action: " + line);
        }
        return screen();
    }
}
