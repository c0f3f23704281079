package com.solrania.shakytower.start;

import static com.solrania.shakytower.start.Launcher.back;
import static com.solrania.shakytower.start.Launcher.choose;
import static com.solrania.shakytower.start.Launcher.click;
import static com.solrania.shakytower.start.Launcher.press;
import static com.solrania.shakytower.start.Launcher.profile;
import static com.solrania.shakytower.start.Launcher.scene;
import static com.solrania.shakytower.start.Launcher.screen;
import static com.solrania.shakytower.start.Launcher.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;

import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.shakytower.scenario.screens.AboutScene;
import com.solrania.shakytower.scenario.screens.CalibrationScreen;
import com.solrania.shakytower.scenario.screens.DifficultyMenu;
import com.solrania.shakytower.scenario.screens.GameSelectionScene;
import com.solrania.shakytower.scenario.screens.HighScoreSelectionScene;
import com.solrania.shakytower.scenario.screens.InstructionsScreen;
import com.solrania.shakytower.scenario.screens.IntroScene;
import com.solrania.shakytower.scenario.screens.MainMenuScene;
import com.solrania.shakytower.scenario.screens.OptionsScene;
import com.solrania.shakytower.scenario.screens.ProfileScene;
import com.solrania.shakytower.scenario.screens.WorldSelectionScene;
import com.solrania.shakytower.tilt.AxisMode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** One test a job of shared/jobs.md, each from the start through the launcher, as a person goes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowQueuedGLSurfaceView.class)
public class JobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        Launcher.servers();
    }

    /** Starts the game, skips the intro and answers the first-start prompts. */
    private static void toMenu() throws Exception {
        Launcher.start();
        back();
        click("Maybe later");
        click("OK");
        assertScene(MainMenuScene.class);
    }

    private static void assertScene(Class<?> type) {
        assertEquals(screen(), type, scene().getClass());
    }

    private static void assertShows(String text) {
        final String screen = screen();
        assertTrue(screen, screen.contains(text));
    }

    @Test
    public void job01Start() throws Exception {
        Launcher.start();
        Dialog loading = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) loading = d;
        assertFalse(loading.isShowing());
        assertScene(IntroScene.class);
        final int drawn = Launcher.gpu.calls.size();
        Launcher.frame();
        assertTrue(Launcher.gpu.calls.size() > 0 && drawn > 0);
    }

    @Test
    public void job02Intro() throws Exception {
        Launcher.start();
        waitMs(2000);
        assertScene(IntroScene.class);
        waitMs(8000);
        assertScene(MainMenuScene.class);
    }

    @Test
    public void job03MainMenu() throws Exception {
        toMenu();
        final Object sound = profile().getMusicType();
        press("SoundToggle");
        assertNotEquals(sound, profile().getMusicType());
        profile().setCalibrated();
        press("QUICK GAME");
        assertScene(DifficultyMenu.class);
        back();
        press("HOW TO PLAY");
        assertScene(InstructionsScreen.class);
        back();
        press("LEVEL PACKS");
        assertShows("LOCKED");
        click("OK");
        press("FallingBlock");
        assertScene(AboutScene.class);
        back();
        assertScene(MainMenuScene.class);
        back();
        assertShows("Do you want to quit ?");
        click("YES");
        assertTrue(Launcher.activity.isFinishing());
    }

    @Test
    public void job04TiltCalibration() throws Exception {
        toMenu();
        press("ADVENTURE");
        assertScene(CalibrationScreen.class);
        click("START");
        Launcher.tilt(0.5f, 0.3f, 9.8f);
        waitMs(5000);
        choose("calibrationSpinner", 1);
        press("FINISH");
        waitMs(200);
        assertTrue(profile().isCalibrated());
        assertEquals(AxisMode.fromValue(1), profile().getSnsAxis());
        assertScene(WorldSelectionScene.class);
    }

    @Test
    public void job05Adventure() throws Exception {
        toMenu();
        profile().setCalibrated();
        press("ADVENTURE");
        assertScene(WorldSelectionScene.class);
        assertShows("worldSelectionInfo3 \"10\"");
        press("Bubble2 2");
        waitMs(1000);
        assertShows("worldLocked \"LOCKED\"");
        click("ZOOM OUT");
        waitMs(2000);
        press("Bubble2 1");
        waitMs(1000);
        assertShows("worldName \"Forest World\"");
        assertShows("\"Warmup\"");
        click("ZOOM OUT");
        waitMs(1000);
        click("MAIN MENU");
        waitMs(300);
        assertScene(MainMenuScene.class);
    }

    @Test
    public void job08QuickGame() throws Exception {
        toMenu();
        profile().setCalibrated();
        press("QUICK GAME");
        assertScene(DifficultyMenu.class);
        press("INSANE");
        assertShows("LOCKED");
        click("OK");
        press("TRIVIAL");
        waitMs(300);
        assertScene(GameSelectionScene.class);
    }

    @Test
    public void job14Profile() throws Exception {
        toMenu();
        press("PROFILE");
        assertScene(ProfileScene.class);
        assertShows("0 / 42");
        press("ACHIEVEMENTS");
        waitMs(300);
        assertShows("achievementsCounter");
        back();
        waitMs(300);
        press("HIGHSCORES");
        waitMs(300);
        assertScene(HighScoreSelectionScene.class);
    }

    @Test
    public void job16HowToPlay() throws Exception {
        toMenu();
        press("HOW TO PLAY");
        assertScene(InstructionsScreen.class);
        final String first = screen();
        click("instructionsRightArrow");
        waitMs(300);
        assertNotEquals(first, screen());
    }

    @Test
    public void job17Options() throws Exception {
        toMenu();
        profile().setCalibrated();
        press("SETTINGS");
        assertScene(OptionsScene.class);
        choose("musicSpinner", 2);
        choose("VibrationsSpinner", 1);
        press("BACK");
        waitMs(300);
        assertScene(MainMenuScene.class);
        assertEquals(2, profile().getMusicType().ordinal());
        assertEquals(1, profile().getVibration().ordinal());
    }

    @Test
    public void job19About() throws Exception {
        toMenu();
        press("FallingBlock");
        assertScene(AboutScene.class);
        assertShows("aboutText4");
        click("buttonWWW");
        assertShows("intent: android.intent.action.VIEW");
    }

    @Test
    public void job24ProgressKept() throws Exception {
        toMenu();
        profile().addCoins(25);
        profile().setCalibrated();
        profile().save();
        Launcher.restart();
        assertEquals(25, profile().getCoins());
        assertTrue(profile().isCalibrated());
    }
}
