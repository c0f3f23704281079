/*
 * Builds user level files with TestGame and plays them through the real loading path, reading the
 * summary panel's title for the outcome. level turns int arrays into element records, play loads a
 * level and closes its info panel, and result steps frames until GAMEOVER or a frame limit. Other
 * tests check that a win opens the next adventure level and is saved, and that pausing freezes the
 * timer while a collected bonus adds time.
 */
package com.solrania.shakytower.scenario.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solrania.shakytower.TestGame.frames;
import static com.solrania.shakytower.TestGame.settle;
import static com.solrania.shakytower.TestGame.tap;

import android.app.Application;
import android.view.View;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.TestGame;
import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.UnlockState;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LevelSceneTest {

    /**
     * The summary titles for a won and a lost level.
     */
    private static final String WON = "Level completed", LOST = "Level failed";
    /** Element records: x, y, width, height, element id, payload bytes. */
    private static final int[] BRICK = { 0, 20, 10, 10, 43 }, START = { 0, 60, 10, 10, 49 },
            CHECKPOINT = { 0, 0, 40, 6, 44, 1 }, BRICK_OFF = { 150, 20, 10, 10, 43 }, PILE = { 0, 30, 20, 60, 10 };

    @Before
    public void start() throws Exception {
        TestGame.start();
    }

    private static byte[] goal(Object... values) throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        for (Object v : values) {
            // A Float becomes four bytes and any other value a two-byte short, so goal(5, 30f)
            // gives six bytes; a value that is neither a Float nor an Integer throws
            // ClassCastException.
            if (v instanceof Float) out.writeFloat((Float) v); else out.writeShort((Integer) v);
        }
        return bytes.toByteArray();
    }

    /** A user level as the editor saves it, dropping a one-second time bonus every 300 ms. */
    private static Level level(String name, int type, byte[] goal, float seconds, int[]... elements) throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        for (int[] e : elements) {
            // Every int past the first five is cast to a byte, so payload values above 127 wrap.
            final Object[] payload = new Object[e.length - 5];
            for (int i = 5; i < e.length; i++) payload[i - 5] = (byte) e[i];
            TestGame.element(out, e[0], e[1], e[2], e[3], e[4], payload);
        }
        return TestGame.save("test", name,
                TestGame.level(name, type, goal, seconds, new int[] { 300, 6, 1 }, bytes.toByteArray()));
    }

    /** Loads the level as the program does, checks the info panel and taps it away. */
    private LevelScene play(Level level) {
        level.startAtLevel(0);
        settle();
        frames(3);
        final LevelScene scene = (LevelScene) STActivity.game.getScene();
        assertEquals(View.VISIBLE, LevelScene.infoRootPanel.getVisibility());
        // Taps at 240, 300 to close the info panel; two frames let it hide.
        tap(scene, 240, 300);
        frames(2);
        return scene;
    }

    private String result(Level level, int maxFrames) {
        final LevelScene scene = play(level);
        // Stops as soon as the level ends. If it has not ended within maxFrames, the summary
        // visibility check below decides the test.
        for (int i = 0; i < maxFrames && scene.state != StageState.GAMEOVER; i++) {
            frames(1);
        }
        assertEquals(View.VISIBLE, LevelScene.summaryRootPanel.getVisibility());
        return LevelScene.summaryTitleView.getText().toString();
    }

    @Test
    public void eachScenarioTypeIsWonAndLostOnItsLevelFile() throws Exception {
        assertEquals(WON, result(level("linepass", 2, goal(5, 30f), 0, BRICK), 50));
        assertEquals(WON, result(level("maxheight", 9, goal(1), 0, START), 150));
        assertEquals(WON, result(level("bonus", 7, goal(), 1), 20));
        // bricks drop only at the start points a file gives; a pile element is built up to its height
        final LevelScene bare = play(level("nostart", 7, goal(), 5, BRICK));
        bare.setSpawningEnabled(true);
        frames(5);
        assertEquals(2, bare.brickTower.brickCount);
        // Four bricks: the ground plus three stacked up to the pile element's height.
        assertEquals(4, play(level("pile", 7, goal(), 5, PILE)).brickTower.brickCount);
        // The same level is won or lost depending only on its first goal value.
        assertEquals(WON, result(level("snapshot", 1, goal(5, 0, 0.1f), 1, BRICK), 150));
        assertEquals(LOST, result(level("snapshot2", 1, goal(500, 0, 0.1f), 1, BRICK), 150));
        // The two tempo goal values are swapped between the winning and the losing level.
        assertEquals(WON, result(level("tempo", 3, goal(5, 100), 10, BRICK), 50));
        assertEquals(LOST, result(level("tempo2", 3, goal(100, 5), 10, BRICK), 50));
        // The checkpoint level is won with a brick and lost without one.
        assertEquals(WON, result(level("checkpoint", 5, goal(30f), 0, CHECKPOINT, BRICK), 150));
        assertEquals(LOST, result(level("checkpoint2", 5, goal(30f), 0, CHECKPOINT), 50));
        assertEquals(WON, result(level("balance", 4, goal(), 1, BRICK), 150));
        // The brick at x 150 is expected to lose the balance level.
        assertEquals(LOST, result(level("balance2", 4, goal(), 1, BRICK_OFF), 150));
        // A cleanup level is won with no bricks and lost with one.
        assertEquals(WON, result(level("cleanup", 8, goal(30f), 1), 50));
        assertEquals(LOST, result(level("cleanup2", 8, goal(30f), 1, BRICK), 150));
        assertEquals(WON, result(level("constheight", 6, goal(0, 700), 1, BRICK), 150));
        assertEquals(LOST, result(level("constheight2", 6, goal(100, 700), 1, BRICK), 50));
        // the tutorial: hold the phone level, drop two bricks, sway left, right and back, build
        final LevelScene tutorial = play(level("tutorial", 0, goal(), 0));
        // 260 frames, or 5.2 s, pass before the first tap.
        frames(260);
        for (int i = 0; i < 3; i++) {
            tap(tutorial, 240, 300);
            frames(50);
        }
        // Tilts right, then left, for 30 frames each, then level for 110.
        for (float tilt : new float[] { 0.5f, -0.5f, 0 }) {
            tutorial.dimmer.setTilt(tilt);
            frames(tilt == 0 ? 110 : 30);
        }
        // Taps at most four more times, stopping once the tutorial has ended.
        for (int i = 0; i < 4 && tutorial.state != StageState.GAMEOVER; i++) {
            tap(tutorial, 240, 300);
            frames(60);
        }
        assertEquals(WON, LevelScene.summaryTitleView.getText().toString());
    }

    @Test
    public void successOpensTheNextAdventureLevelAndTheProfileKeepsIt() {
        Level first = null;
        // first ends up as the last scripted level found, in tile order.
        for (com.solrania.shakytower.game.Tile tile : LevelManager.getTiles()) {
            for (Level l : tile.getLevels()) {
                if (l.isScripted()) first = l;
            }
        }
        // Taken before the win, so it is the level that the win should open.
        final Level next = LevelManager.findFirstLockedLevel();
        final LevelScene scene = play(first);
        // every scenario ends a won level through this call
        scene.onLevelWon("Congratulations!");
        settle();
        assertEquals(WON, LevelScene.summaryTitleView.getText().toString());
        assertEquals(UnlockState.FINISHED, first.getState());
        assertEquals(UnlockState.OPENED, next.getState());
        // The unlock is checked in the preferences under "STUSER_LVL_" plus the title; the default
        // of -1 tells a missing entry apart.
        assertEquals(UnlockState.OPENED.getCode(), STActivity.game.getActivity().getSharedPreferences("USERDATA", 0)
                .getInt("STUSER_LVL_" + next.getTitle(), -1));
    }

    @Test
    public void pauseStopsTheTimerATapResumesAndABonusAddsItsTime() throws Exception {
        final LevelScene scene = play(level("pause", 6, goal(0, 700), 10, BRICK));
        scene.pauseGame();
        settle();
        // Read after settle so the pause has taken effect.
        final int paused = scene.timerGauge.getTime();
        frames(20);
        assertEquals(StageState.PAUSED, scene.state);
        assertEquals(paused, scene.timerGauge.getTime());
        assertEquals("Game paused", LevelScene.summaryTitleView.getText().toString());
        tap(scene, 240, 300);
        settle();
        assertEquals(View.GONE, LevelScene.summaryRootPanel.getVisibility());
        Bonus bonus = null;
        // Bonuses drop every 300 ms, so 40 frames (800 ms) leave time for the first to appear.
        for (int i = 0; i < 40 && bonus == null; i++) {
            frames(1);
            for (Sprite s : SceneRenderer.getEntities()) {
                if (s instanceof Bonus) bonus = (Bonus) s;
            }
        }
        assertTrue(scene.timerGauge.getTime() < paused);
        // a brick reaches the bonus, which flies to it and gives its second
        bonus.setTarget(scene.brickTower.bricks[1]);
        final int before = scene.timerGauge.getTime();
        frames(15);
        // Fifteen 20 ms frames take 300 ms off and the bonus adds 1000, so the timer should read
        // before + 700, within one frame's 20 ms.
        assertEquals(before + 1000 - 15 * 20, scene.timerGauge.getTime(), 20);
        assertEquals(1, scene.bonusesCollected);
    }
}
