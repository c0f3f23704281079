/*
 * Drives one frame of the engine through a shadowed GL surface view and a StandInGL10 that counts
 * drawn quads. Once the surface is sized and a counting scene is installed, a single draw must
 * step and draw the scene once, move the camera pan partway and draw exactly one quad for an
 * entity marked not visible. The engine's draw lists are static, so the test clears them before
 * adding its entity.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solrania.core.game.GameActivity;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.LoadingScene;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.TestGame;
import com.solrania.stubs.StandInGL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQueuedGLSurfaceView.class)
public class SceneFrameTest {

    /** The host part of STActivity: the engine's activity with a LoadingScene as its renderer. */
    public static final class Host extends GameActivity {
        public Host() {
            // The statics are set in the constructor, so they are in place before the activity
            // lifecycle runs.
            STActivity.packageName = "com.solrania.shakytower.full";
            STActivity.game = new LoadingScene();
            setScene(STActivity.game);
        }
    }

    /** A scene that counts its per-frame steps and draws. */
    static final class Counting extends GameScene {
        int steps, draws;

        @Override
        public void setFrame(int delta) {
            // Calling super keeps the base scene's per-frame work; the counter only records the
            // call.
            super.setFrame(delta);
            steps++;
        }

        @Override
        public void update() {
            draws++;
        }
    }

    /** An entity the engine batches itself (visible false): frame 1 of layer 0. */
    static final class Batched extends Sprite {
        Batched() {
            visible = false;
            speed = 0;
            startFrame = 1;
            // A 20 by 20 quad at the origin, which is the one quad the test expects to be drawn.
            quad = new TrailSegment(0, 0, 20, 20);
        }

        @Override
        public void update() {}

        @Override
        public void setFrame(int delta) {}
    }

    private LoadingScene engine;
    private final StandInGL10 calls = new StandInGL10();

    @Before
    public void start() throws Exception {
        TestGame.newProcess();
        // setup() runs create, start and resume, and by then the Host constructor has set
        // STActivity.game, which is kept as the engine.
        Robolectric.buildActivity(Host.class).setup();
        engine = STActivity.game;
    }

    private void settle() {
        // Runs work queued for the GL view first, then idles the main looper, so tasks posted by
        // either side have run before the test continues.
        ShadowQueuedGLSurfaceView.drain();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void frameStepMovesATweenAndBatchesASprite() {
        final GameGLSurfaceView view = SceneRenderer.glView;
        // the first surface change would start the game's own first scene
        view.initialized = true;
        final javax.microedition.khronos.opengles.GL10 gl = StandInGL10.create(calls);
        // Sizes the surface to 480 by 800; settle then runs whatever the change queued.
        view.onSurfaceChanged(gl, 480, 800);
        settle();
        final Counting scene = new Counting();
        engine.replaceScene(scene);
        // The new scene takes effect only after the queued work runs.
        settle();
        // the engine's draw list is static: drop what earlier tests left in it
        SceneRenderer.clearEntities();
        SceneRenderer.clearOverlays();
        SceneRenderer.disableTint();
        SceneRenderer.addEntity(new Batched());
        Camera.setCameraImmediate(0, 0, 1);
        Camera.setPan(50, 0, 1000);
        view.onDrawFrame(gl);
        // One frame moves the pan partway, strictly between the start 0 and the target 50, so it
        // neither jumped nor stood still.
        assertTrue(Camera.panX.value > 0 && Camera.panX.value < 50);
        assertEquals(1, scene.steps);
        assertEquals(1, scene.draws);
        // Exactly one quad is drawn, from the single Batched entity, because the lists were
        // cleared before it was added.
        assertEquals(1, calls.quadsDrawn());
    }
}
