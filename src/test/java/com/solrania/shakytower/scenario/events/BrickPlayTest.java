/*
 * Plays a balance level loaded from a level file holding two bricks, stepping 20 ms frames on the
 * test thread. play starts the engine, loads the level, taps the info panel away and waits for the
 * GAME state, keeping the two bricks for the tests. One test checks that a resting brick stays and
 * a pushed one falls and ends the level; the other drops bonuses onto a brick and checks their
 * effects.
 */
package com.solrania.shakytower.scenario.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.solrania.shakytower.TestGame.frames;
import static com.solrania.shakytower.TestGame.settle;
import static com.solrania.shakytower.TestGame.tap;

import android.app.Application;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.TestGame;
import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusFactory;
import com.solrania.shakytower.bonus.BonusType;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.Level;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bricks and bonuses in a running balance level, loaded from a level file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQueuedGLSurfaceView.class)
public class BrickPlayTest {

    /**
     * Both are set by play and used by each test in the state play leaves them.
     */
    private BalanceStage scene;
    private BrickBase onGround, nearEdge;

    @Before
    public void play() throws Exception {
        TestGame.start();
        // settle runs the GL and UI work queued by loading, and three frames put the new scene in
        // place before getScene reads it.
        level().startAtLevel(0);
        settle();
        frames(3);
        scene = (BalanceStage) STActivity.game.getScene();
        // the ground is bricks[0]; the file's two bricks follow in file order
        assertEquals(3, scene.brickTower.brickCount);
        onGround = scene.brickTower.bricks[1];
        nearEdge = scene.brickTower.bricks[2];
        // Taps the middle of the 480x800 surface to close the info panel, then allows 60 frames,
        // or 1.2 s, to reach GAME.
        tap(scene, 240, 400);
        frames(60);
        assertEquals(StageState.GAME, scene.state);
    }

    /**
     * Compares by identity over only the first brickCount slots, since the array can hold more
     * entries than the tower counts.
     */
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
        // two 10x10 normal bricks (43) on the 160-wide ground: one at its middle, one near its edge
        for (int x : new int[] { -20, 70 }) TestGame.element(out, x, 5, 10, 10, 43);
        // balance: no goal values; no bonus drops
        return TestGame.save("bricks", "bricks", TestGame.level("bricks", 4, new byte[0], 60, new int[] { 0 },
                bytes.toByteArray()));
    }

    @Test
    public void brickOnTheGroundStaysAndOnePushedOffIsLost() {
        // Kept to check that the resting brick has not moved by more than one unit after the
        // frames that follow.
        final float y = onGround.targetY;
        frames(120);
        assertEquals(StageState.GAME, scene.state);
        assertTrue(inTower(scene, onGround) && inTower(scene, nearEdge));
        assertEquals(y, onGround.targetY, 1f);
        // the height gauge has caught up with the tower
        assertEquals((int) (10 * scene.brickTower.getTowerHeight()) / 10f, scene.heightGauge.displayValue, 0f);

        // A sideways push scaled by the body's mass; 240 frames, or 4.8 s, then give the brick
        // time to leave the ground.
        nearEdge.body.applyImpulse(40 * nearEdge.body.mass, 0);
        frames(240);
        assertTrue(nearEdge.fallen);
        assertFalse(onGround.fallen);
        assertTrue(inTower(scene, onGround));
        assertEquals(y, onGround.targetY, 1f);
        // in a balance level a lost brick collapses the tower
        assertEquals(StageState.GAMEOVER, scene.state);
        // Two more frames let the summary panel get its title.
        frames(2);
        assertEquals("Level failed", LevelScene.summaryTitleView.getText().toString());
    }

    /**
     * Places a bonus 20 units above the resting brick, makes the scene its listener and targets it
     * at the brick, then runs 30 frames (0.6 s) for it to arrive and be collected.
     */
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
        final int coins = PlayerProfile.getInstance().getCoins();
        collect(BonusType.MONEY_25);
        assertEquals(coins + 25, PlayerProfile.getInstance().getCoins());

        collect(BonusType.SLOWMO);
        // Slow motion halves the renderer's time scale without leaving GAME; bonusesCollected
        // counts both bonuses.
        assertEquals(0.5f, SceneRenderer.timeScale, 0f);
        assertSame(StageState.GAME, scene.state);
        assertEquals(2, scene.bonusesCollected);
    }
}
