package com.solrania.shakytower.scenario.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solrania.core.graphics.opengl2d.skeleton.GameGLSurfaceView;
import com.solrania.core.graphics.opengl2d.skeleton.SceneFrameTest;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusFactory;
import com.solrania.shakytower.bonus.BonusType;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import com.solrania.stubs.StandInGL10;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bricks and bonuses in a running balance level, loaded from a level file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQueuedGLSurfaceView.class)
public class ScratchM1Test {

    private GameGLSurfaceView view;
    private GL10 gl;
    private BrickBase onGround, nearEdge;

    @Before
    public void play() throws Exception {
        ShadowQueuedGLSurfaceView.queue.clear();
        final SceneFrameTest.Host host = Robolectric.buildActivity(SceneFrameTest.Host.class).setup().get();
        view = (GameGLSurfaceView) host.findViewById(R.id.glsurfaceview);
        gl = StandInGL10.create(new StandInGL10());
        view.onSurfaceChanged(gl, 480, 800);
        frames(0);
        level().startAtLevel(0);
        frames(3);
        LevelScene sc = (LevelScene) STActivity.game.getScene();
        System.out.println("SCR loaded " + sc + " bricks " + sc.brickTower.brickCount + " entities " + SceneRenderer.getEntityCount());
        final long t = SystemClock.uptimeMillis();
        sc.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 400, 0));
        sc.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 400, 0));
        for (int k = 0; k < 20; k++) { frames(60); StringBuilder eb = new StringBuilder(); for (int q = 0; q < sc.brickTower.brickCount; q++) { Object o = sc.brickTower.bricks[q]; if (o instanceof com.solrania.shakytower.bodies.EffectBlock) eb.append(o.getClass().getSimpleName()).append(sc.brickTower.bricks[q].body.awake ? "*" : "").append(' '); } System.out.println("SCR effects " + eb + " tint " + SceneRenderer.class.getSimpleName()); System.out.println("SCR t=" + k + " state " + sc.state + " bricks " + sc.brickTower.brickCount + " entities " + SceneRenderer.getEntityCount()); }
    }

    private void frames(int n) {
        for (int i = 0; i <= n; i++) {
            if (i > 0) view.onDrawFrame(gl);
            ShadowQueuedGLSurfaceView.drain();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean inTower(BalanceStage scene, BrickBase brick) {
        for (int i = 0; i < scene.brickTower.brickCount; i++) {
            if (scene.brickTower.bricks[i] == brick) return true;
        }
        return false;
    }

    /** A balance level of one minute with two normal bricks resting on the ground. */
    private static Level level() throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] { 0x01, 0x7E, 0x32, 0x6A, 1 });
        out.writeUTF("Bricks");
        out.writeInt(0);
        out.writeUTF("bricks");
        out.writeByte(2); out.writeShort(50); out.writeFloat(1000);
        out.writeByte(9); // empty world and its two colours
        for (int i = 0; i < 6; i++) out.writeShort(100);
        out.writeShort(0);
        out.writeUTF("");
        out.writeShort(0);
        out.writeShort(0);
        out.writeBoolean(false);
        out.writeBoolean(true);
        out.writeShort(0);
        out.writeBoolean(false);
        out.writeShort(0);
        out.writeUTF("");
        out.writeByte(7); // camera: tower height
        out.writeFloat(1);
        out.writeByte(2); // standard shape
        out.writeByte(22); // normal bricks
        out.writeBoolean(true);
        out.writeFloat(600); // time limit
        out.writeFloat(1);
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeShort(0); // no bonus drops
        out.writeByte(127);
        for (int i = 0; i < 3; i++) out.writeShort(255);
        out.writeBoolean(false);
        out.writeByte(0);
        int[][] els = {
          {35, 1, -60, 5}, {39, 1, -40, 5}, {14, 2, -20, 5}, {48, 2, 0, 40}, {38, 0, 20, 5}, {42, 0, 40, 5}, {11, 0, 60, 5},
          {8, 0, -70, 30}, {5, 0, -50, 30}, {7, 0, -30, 30}, {13, 0, -10, 60}, {15, 0, 10, 30}, {16, 0, 30, 30}, {17, 0, 50, 30},
          {18, 0, 70, 30}, {19, 0, -70, 60}, {23, 0, -50, 60}, {27, 0, -30, 60}, {30, 0, -10, 90}, {31, 0, 10, 60}, {33, 0, 30, 60},
          {34, 0, 50, 60}, {36, 0, 70, 60}, {37, 0, -70, 90}, {45, 0, -50, 90}, {47, 0, -30, 90}, {50, 0, 10, 90}, {51, 0, 30, 90},
          {51, 1, 50, 90}, {52, 0, 70, 90}, {53, 0, -70, 120}, {55, 0, -50, 120}, {2, 0, -30, 120}, {12, 0, -10, 120}, {9, 0, 10, 120},
          {10, 0, 30, 120}, {3, 0, 50, 120}, {6, 0, 70, 120}, {1,0,-70,150},{4,0,-50,150},{20,0,-30,150},{21,0,-10,150},{22,0,10,150},
          {24,0,30,150},{25,0,50,150},{28,0,70,150},{29,0,-70,180},{32,0,-50,180},{40,0,-30,180},{41,0,-10,180},{43,0,10,180},{46,0,30,180},{54,0,50,180}};
        for (int[] e : els) {
            out.writeByte(1); out.writeShort(e[2]); out.writeShort(e[3]); out.writeShort(10); out.writeShort(10); out.writeByte(e[0]);
            switch (e[0]) {
            case 35: case 39: case 14: case 48: out.writeByte(e[1]); break;
            case 38: out.writeShort(200); out.writeShort(100); out.writeShort(50); break;
            case 42: out.writeByte(2); break;
            case 11: out.writeByte(17); break;
            case 7: out.writeFloat(3); break;
            case 13: out.writeShort(5); break;
            case 16: out.writeShort(4); out.writeShort(2); out.writeShort(0); break;
            case 27: for (int i = 0; i < 7; i++) out.writeShort(100); break;
            case 30: out.writeByte(2); out.writeShort(1); break;
            case 36: out.writeShort(100); out.writeShort(100); out.writeShort(100); out.writeBoolean(true); break;
            case 37: out.writeShort(100); out.writeShort(100); out.writeShort(100); out.writeByte(1); break;
            case 45: out.writeShort(6); out.writeFloat(2); break;
            case 50: out.writeShort(5); break;
            case 51: out.writeByte(1); out.writeByte(e[1] + 1); break;
            case 55: out.writeFloat(1); out.writeFloat(1); break;
            case 2: out.writeByte(3); break;
            case 12: out.writeFloat(1); out.writeByte(2); out.writeByte(22); break;
            default: break;
            }
        }
        // a four-corner brick of each irregular kind
        for (int id : new int[] {1, 20, 21, 22, 24, 25, 28, 29, 32, 41, 43, 46, 54, 30, 31, 53, 48, 52, 2, 17, 18, 19, 6, 3}) {
            out.writeByte(2); out.writeShort(-5); out.writeShort(210); out.writeShort(5); out.writeShort(210); out.writeShort(5); out.writeShort(200); out.writeShort(-5); out.writeShort(200);
            out.writeByte(id);
            if (id == 30) { out.writeByte(1); out.writeShort(0); }
            if (id == 48 || id == 2) out.writeByte(1);
        }
        out.writeByte(0);
        final byte[] body = bytes.toByteArray();
        final MessageDigest sha = MessageDigest.getInstance("SHA-1");
        sha.update(body);
        sha.update(("" + body.length + "stintegrity").getBytes("iso-8859-1"));
        final StringBuilder hex = new StringBuilder();
        for (byte b : sha.digest()) hex.append(String.format("%02x", b));
        final File file = new File(UserPackagesAdapter.LEVELS_DIR + "bricks/bricks.stlv");
        file.getParentFile().mkdirs();
        final FileOutputStream fos = new FileOutputStream(file);
        fos.write(body);
        fos.write(hex.toString().getBytes("iso-8859-1"));
        fos.close();
        return new Level("bricks", "bricks.stlv");
    }
    static { }
    private static void unused() {
    }

    @Test public void run() {}
}
