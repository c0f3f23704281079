package com.solrania.shakytower.scenario.events;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solrania.core.graphics.opengl2d.skeleton.GameGLSurfaceView;
import com.solrania.core.graphics.opengl2d.skeleton.SceneFrameTest;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.QuickGame;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.stubs.StandInGL10;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQueuedGLSurfaceView.class)
public class ScratchPlayTest {
    private GameGLSurfaceView view;
    private GL10 gl;

    @Before
    public void start() {
        ShadowQueuedGLSurfaceView.queue.clear();
        final SceneFrameTest.Host host = Robolectric.buildActivity(SceneFrameTest.Host.class).setup().get();
        shadowOf((SensorManager) host.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        view = (GameGLSurfaceView) host.findViewById(R.id.glsurfaceview);
        gl = StandInGL10.create(new StandInGL10());
        view.onSurfaceChanged(gl, 480, 800);
        settle();
    }

    private void settle() {
        ShadowQueuedGLSurfaceView.drain();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void run(String title, int max) {
        settle();
        final LevelScene scene = (LevelScene) STActivity.game.getScene();
        final long t = SystemClock.uptimeMillis();
        int i = 0;
        for (; i < max && scene.state != StageState.GAMEOVER; i++) {
            if (i == 2) scene.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 300, 0));
            if (i > 2) scene.brickTower.setPhase(i > 200 ? Integer.getInteger("scratch.tilt2", Integer.getInteger("scratch.tilt", 0)) : Integer.getInteger("scratch.tilt", 0));
            view.onDrawFrame(gl);
            settle();
        }
        System.out.println("PLAY " + title + " frames=" + i + " state=" + scene.state + " h=" + scene.heightGauge.displayValue
                + " bricks=" + scene.brickTower.brickCount
                + (scene.state == StageState.GAMEOVER ? " result=" + LevelScene.summaryTitleView.getText() : ""));
        try {
            java.lang.reflect.Field f = com.solrania.core.physics.box2dwrappers.NDKBox2dController.class.getDeclaredField("world");
            f.setAccessible(true);
            org.jbox2d.dynamics.World w = (org.jbox2d.dynamics.World) f.get(null);
            for (org.jbox2d.dynamics.Body bd = w.getBodyList(); bd != null; bd = bd.getNext()) {
                for (org.jbox2d.dynamics.Fixture fx = bd.getFixtureList(); fx != null; fx = fx.getNext()) {
                    org.jbox2d.collision.AABB a = fx.getAABB(0);
                    System.out.println("   body " + bd.getType() + " " + a.lowerBound + " " + a.upperBound + " fr=" + fx.getFriction());
                }
            }
        } catch (Exception e) { throw new RuntimeException(e); }
        for (int b = 1; b < scene.brickTower.brickCount; b++) {
            com.solrania.shakytower.bricks.BrickBase bb = scene.brickTower.bricks[b];
            System.out.println("   " + bb.getClass().getSimpleName() + " scaled=" + bb.scaled + " at " + bb.body.posX + "," + bb.body.posY + " v=" + bb.width);
        }
    }

    @Test
    public void play() {
        final String only = System.getProperty("scratch.types", "BALANCE,CONST_HEIGHT");
        final int max = Integer.getInteger("scratch.frames", 1600);
        for (Tile tile : LevelManager.getTiles()) {
            for (Level level : tile.getLevels()) {
                if (level.isScripted() || !only.contains(level.getScenarioConfig().name())) continue;
                level.startAtLevel(0);
                run(level.getTitle() + " " + level.getScenarioConfig(), max);
            }
        }
        for (Difficulty d : Difficulty.values()) {
            for (ScenarioType type : ScenarioType.getSelectableTypes()) {
                if (!only.contains(type.name())) continue;
                QuickGame.startLevel(type, d, 0);
                run(d + " " + type, max);
            }
        }
    }
}
