package com.solrania.shakytower.scenario.events;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.solrania.core.graphics.opengl2d.skeleton.GameGLSurfaceView;
import com.solrania.core.graphics.opengl2d.skeleton.SceneFrameTest;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.core.ui.MenuPanel;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.stubs.StandInGL10;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQueuedGLSurfaceView.class)
public class ScratchLevelTest {
    @Test
    public void flows() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ShadowQueuedGLSurfaceView.queue.clear();
        final SceneFrameTest.Host host = Robolectric.buildActivity(SceneFrameTest.Host.class).setup().get();
        GameGLSurfaceView view = (GameGLSurfaceView) host.findViewById(R.id.glsurfaceview);
        GL10 gl = StandInGL10.create(new StandInGL10());
        view.onSurfaceChanged(gl, 480, 800);
        Runnable settle = () -> { ShadowQueuedGLSurfaceView.drain(); shadowOf(Looper.getMainLooper()).idle(); };
        settle.run();
        java.lang.reflect.Method m = LevelSceneTest.class.getDeclaredMethod("level", String.class, int.class, byte[].class, float.class, int[][].class);
        m.setAccessible(true);
        com.solrania.shakytower.game.Level lvl = (com.solrania.shakytower.game.Level) m.invoke(null, "s1", 6, new byte[] {0,0,2,(byte)188}, 10f, new int[][] {{0,20,10,10,43}});
        lvl.startAtLevel(0);
        settle.run();
        for (int i = 0; i < 5; i++) { view.onDrawFrame(gl); settle.run(); }
        LevelScene s = (LevelScene) STActivity.game.getScene();
        s.startLevel(0);
        for (int i = 0; i < 5; i++) { view.onDrawFrame(gl); settle.run(); }
        System.out.println("DBG state " + s.state);
        // exit button menu
        s.restartLevelAd(); settle.run();
        System.out.println("DBG menu shown " + MenuPanel.isShown() + " state " + s.state);
        s.onMenuItemClick(2); settle.run();
        for (int i = 0; i < 3; i++) { view.onDrawFrame(gl); settle.run(); }
        System.out.println("DBG scene " + STActivity.game.getScene());
        s.closeOptions(null); settle.run();
        for (int i = 0; i < 3; i++) { view.onDrawFrame(gl); settle.run(); }
        System.out.println("DBG back scene " + STActivity.game.getScene() + " state " + s.state + " summary " + LevelScene.summaryRootPanel.getVisibility());
        s.onMenuItemClick(3); settle.run(); view.onDrawFrame(gl); settle.run();
        System.out.println("DBG scene " + STActivity.game.getScene());
        s.closeHowToPlay(null); settle.run(); view.onDrawFrame(gl); settle.run();
        s.onClose(); settle.run();
        System.out.println("DBG resumed state " + s.state);
        s.popScene(); settle.run();
        System.out.println("DBG back key state " + s.state + " menu " + MenuPanel.isShown());
        s.onMenuItemClick(1); settle.run();
        for (int i = 0; i < 3; i++) { view.onDrawFrame(gl); settle.run(); }
        LevelScene s2 = (LevelScene) STActivity.game.getScene();
        System.out.println("DBG restarted " + (s2 != s) + " " + s2.state + " attempts " + LevelScene.attemptCount);
        s2.startLevel(0);
        for (int i = 0; i < 5; i++) { view.onDrawFrame(gl); settle.run(); }
        s2.onLevelFailed("Congratulations!"); settle.run();
        System.out.println("DBG summary " + LevelScene.summaryTitleView.getText() + " icons " + LevelScene.summaryIconsPanel.getChildCount());
        LevelScene.highscoresButton.performClick(); settle.run();
        System.out.println("DBG hs scene " + STActivity.game.getScene());
        s2.closeLevelPicker(null); settle.run();
        System.out.println("DBG after hs " + STActivity.game.getScene() + " summary " + LevelScene.summaryRootPanel.getVisibility());
        LevelScene.playAgainCompletedButton.performClick(); settle.run();
        for (int i = 0; i < 3; i++) { view.onDrawFrame(gl); settle.run(); }
        System.out.println("DBG play again " + STActivity.game.getScene());
        LevelScene s3 = (LevelScene) STActivity.game.getScene();
        s3.showLevelSummary("fail"); settle.run();
        LevelScene.changeLevelButton.performClick(); settle.run();
        for (int i = 0; i < 3; i++) { view.onDrawFrame(gl); settle.run(); }
        System.out.println("DBG change level " + STActivity.game.getScene());
        lvl.startAtLevel(0); settle.run();
        for (int i = 0; i < 3; i++) { view.onDrawFrame(gl); settle.run(); }
        LevelScene s4 = (LevelScene) STActivity.game.getScene();
        s4.onLevelFailed("Congratulations!"); settle.run();
        LevelScene.nextLevelButton.performClick(); settle.run();
        for (int i = 0; i < 3; i++) { view.onDrawFrame(gl); settle.run(); }
        System.out.println("DBG next level " + STActivity.game.getScene());
        LevelScene.infoButton.performClick(); settle.run();
    }
}
