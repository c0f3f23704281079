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
public class BrickPlayTest {

    private GameGLSurfaceView view;
    private GL10 gl;
    private BalanceStage scene;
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
        scene = (BalanceStage) STActivity.game.getScene();
        // the ground is bricks[0]; the file's two bricks follow in file order
        assertEquals(3, scene.brickTower.brickCount);
        onGround = scene.brickTower.bricks[1];
        nearEdge = scene.brickTower.bricks[2];
        final long t = SystemClock.uptimeMillis();
        scene.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 400, 0));
        scene.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 400, 0));
        frames(60);
        assertEquals(StageState.GAME, scene.state);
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
        out.writeByte(4); // balance: no goal values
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
        out.writeFloat(60); // time limit
        out.writeFloat(1);
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeShort(0); // no bonus drops
        out.writeByte(127);
        for (int i = 0; i < 3; i++) out.writeShort(255);
        out.writeBoolean(false);
        out.writeByte(0);
        // two 10x10 normal bricks (43) on the 160-wide ground: one at its middle, one near its edge
        for (int x : new int[] { -20, 70 }) {
            out.writeByte(1);
            out.writeShort(x);
            out.writeShort(5);
            out.writeShort(10);
            out.writeShort(10);
            out.writeByte(43);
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

    @Test
    public void brickOnTheGroundStaysAndOnePushedOffIsLost() {
        final float y = onGround.targetY;
        frames(120);
        assertEquals(StageState.GAME, scene.state);
        assertTrue(inTower(scene, onGround) && inTower(scene, nearEdge));
        assertEquals(y, onGround.targetY, 1f);

        nearEdge.body.applyImpulse(40 * nearEdge.body.mass, 0);
        frames(240);
        assertTrue(nearEdge.fallen);
        assertFalse(onGround.fallen);
        assertTrue(inTower(scene, onGround));
        assertEquals(y, onGround.targetY, 1f);
        // in a balance level a lost brick collapses the tower
        assertEquals(StageState.GAMEOVER, scene.state);
        frames(2);
        assertEquals("Level failed", LevelScene.summaryTitleView.getText().toString());
    }

    private Bonus collect(BonusType type) {
        final Bonus bonus = BonusFactory.create(type, onGround.targetX, onGround.targetY + 20, true);
        bonus.setListener(scene);
        SceneRenderer.insertEntity(bonus);
        bonus.setTarget(onGround);
        frames(30);
        return bonus;
    }

    @Test
    public void bonusesApplyTheirEffects() {
        final int time = scene.timerGauge.getTime();
        collect(BonusType.TIME_3S);
        // 31 frames pass while the bonus flies to its brick
        assertTrue(scene.timerGauge.getTime() > time + 2000);

        final int coins = PlayerProfile.getInstance().getCoins();
        collect(BonusType.MONEY_25);
        assertEquals(coins + 25, PlayerProfile.getInstance().getCoins());

        collect(BonusType.SLOWMO);
        assertEquals(0.5f, SceneRenderer.timeScale, 0f);
        assertSame(StageState.GAME, scene.state);
        assertEquals(3, scene.bonusesCollected);
    }
}
