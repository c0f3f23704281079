/*
 * Drives the game end to end as a player would, through Launcher's static helpers that start the
 * activity, press drawn buttons, click dialog views, tap and tilt the screen, advance time and
 * read the screen back as text. Launcher's servers start once for the class and stop after it. All
 * but the last test begin from a fresh launch, most through toMenu. A test that needs the first
 * level's summary must run openFirstLevel, playTutorial and playFirstLevel in that order, because
 * until the tutorial is done, choosing the first level opens the tutorial instead.
 */
package com.solrania.shakytower.start;

import static com.solrania.shakytower.start.Launcher.back;
import static com.solrania.shakytower.start.Launcher.choose;
import static com.solrania.shakytower.start.Launcher.click;
import static com.solrania.shakytower.start.Launcher.press;
import static com.solrania.shakytower.start.Launcher.profile;
import static com.solrania.shakytower.start.Launcher.scene;
import static com.solrania.shakytower.start.Launcher.screen;
import static com.solrania.shakytower.start.Launcher.tap;
import static com.solrania.shakytower.start.Launcher.tilt;
import static com.solrania.shakytower.start.Launcher.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsavio.android.PCSingleton;
import com.evsavio.android.json.JsonObjectValidator;
import com.evsavio.android.json.JsonObjectValidator.ValidationResult;
import com.evsavio.android.optin.NativeOptIn;
import com.evsavio.android.optin.NativeOptInActivity;
import com.evsavio.android.optin.OptIn;
import com.evsavio.android.optin.WebViewOptIn;
import com.solrania.core.googleiap.ObserverRegistry;
import com.solrania.core.googleiap.PurchaseState;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.TestGame;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.UnlockState;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.shakytower.scenario.events.StageState;
import com.solrania.shakytower.scenario.screens.AboutScene;
import com.solrania.shakytower.shop.StarsPack;
import com.solrania.shakytower.scenario.utils.Achievement;
import com.solrania.shakytower.scenario.screens.CalibrationScreen;
import com.solrania.shakytower.scenario.screens.DifficultyMenu;
import com.solrania.shakytower.scenario.screens.GameSelectionScene;
import com.solrania.shakytower.scenario.screens.HighScoreSelectionScene;
import com.solrania.shakytower.scenario.screens.HighScoresScene;
import com.solrania.shakytower.scenario.screens.InstructionsScreen;
import com.solrania.shakytower.scenario.screens.IntroScene;
import com.solrania.shakytower.scenario.screens.MainMenuScene;
import com.solrania.shakytower.scenario.screens.OptionsScene;
import com.solrania.shakytower.scenario.screens.ProfileScene;
import com.solrania.shakytower.scenario.screens.UserLevelsMenuScene;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import com.solrania.shakytower.scenario.screens.WorldSelectionScene;
import com.solrania.shakytower.tilt.AxisMode;

import com.zalnonor.wasabi.WasabiApi;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** One test a job of the program, each named for the job, from the start through the launcher, as a person goes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowQueuedGLSurfaceView.class)
public class JobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Started once for the class and shared by every test; serversDone stops them after the
        // last one.
        Launcher.servers();
    }

    @AfterClass
    public static void serversDone() {
        Launcher.serversDone();
    }

    /** Starts the game, skips the intro and answers the first-start prompts. */
    private static void toMenu() throws Exception {
        Launcher.start();
        // Back skips the intro; the two clicks answer the first-start prompts in the order they
        // appear, and the scene check fails early if either prompt is missing.
        back();
        click("Maybe later");
        click("OK");
        assertScene(MainMenuScene.class);
    }

    /** From the main menu into the first adventure level's info panel (the tutorial until it is done). */
    private static void openFirstLevel() {
        // Marked calibrated so ADVENTURE goes straight to the world selection; without it,
        // ADVENTURE opens the calibration screen, as job04 shows.
        profile().setCalibrated();
        press("ADVENTURE");
        // The waits let the camera moves finish before the next press lands on their target.
        waitMs(500);
        press("WorldBubble 1");
        waitMs(1000);
        choose("levelGallery", 0);
        click("PLAY!");
        waitMs(300);
        // The info panel's prompt proves the level has loaded.
        assertShows("Tap to start");
    }

    /** Plays the tutorial as its texts ask, until its summary shows. */
    private static void playTutorial() {
        openFirstLevel();
        // A tap high on the screen starts the level, as after every "Tap to start" in these tests.
        tap(240, 120);
        // Level device: all of gravity's 9.8 along z.
        tilt(0, 0, 9.8f);
        waitMs(5200);
        for (int i = 0; i < 3; i++) {
            tap(240, 300);
            waitMs(1000);
        }
        // Tilts right, then left, each held 600 ms, as the tutorial's texts ask.
        for (float x : new float[] { 4, -4 }) {
            tilt(x, 0, 9);
            waitMs(600);
        }
        tilt(0, 0, 9.8f);
        waitMs(2200);
        // At most ten more taps, stopping once the summary shows or the tutorial stage is gone;
        // the bound keeps a stuck tutorial from looping forever.
        for (int i = 0; i < 10 && screen().contains("TutorialStage") && !screen().contains("summaryTitleView"); i++) {
            tap(240, 300);
            waitMs(1200);
        }
    }

    /** Plays the level chosen before the tutorial, which follows it, until its summary shows. */
    private static void playFirstLevel() {
        waitMs(300);
        tap(240, 120);
        // Up to twenty taps, one a second; if the summary never shows, the caller's assertion
        // fails.
        for (int i = 0; i < 20 && !screen().contains("summaryTitleView"); i++) {
            tap(240, 300);
            waitMs(1000);
        }
    }

    private static Object state() {
        // Valid only while a level is the current scene; otherwise the cast throws.
        return ((LevelScene) scene()).getState();
    }

    private static void assertScene(Class<?> type) {
        // The screen dump is the failure message, so a failing test shows what was displayed.
        assertEquals(screen(), type, scene().getClass());
    }

    private static void assertShows(String text) {
        // Read once, so the message and the check use the same dump.
        final String screen = screen();
        assertTrue(screen, screen.contains(text));
    }

    @Test
    public void job01Start() throws Exception {
        Launcher.start();
        Dialog loading = null;
        // Keeps the last progress dialog shown during start.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) loading = d;
        // The loading dialog must be gone once start returns.
        assertFalse(loading.isShowing());
        assertScene(IntroScene.class);
        // each frame draws the intro's 160 smoke particles and its backdrop
        for (int i = 0; i < 2; i++) {
            Launcher.frame();
            assertEquals(161, Launcher.gpu.quadsDrawn());
        }
    }

    @Test
    public void job02Intro() throws Exception {
        Launcher.start();
        // Still on the intro after 2 s, and on the main menu after 10 s in all.
        waitMs(2000);
        assertScene(IntroScene.class);
        waitMs(8000);
        assertScene(MainMenuScene.class);
    }

    @Test
    public void job03MainMenu() throws Exception {
        toMenu();
        // Snapshot of the music type; the toggle must change it.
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
        // Level packs are locked for a new player; OK dismisses the notice.
        assertShows("LOCKED");
        click("OK");
        press("FallingBlock");
        assertScene(AboutScene.class);
        back();
        assertScene(MainMenuScene.class);
        // Back on the main menu asks before quitting, and YES finishes the activity.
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
        // A slight tilt held for 5 s while the calibration runs.
        Launcher.tilt(0.5f, 0.3f, 9.8f);
        waitMs(5000);
        // Spinner position 1 is stored as AxisMode.fromValue(1).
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
        // The world selection's info line reads 10 for a new profile.
        assertShows("worldSelectionInfo3 \"10\"");
        // The second world is locked for a new player.
        press("WorldBubble 2");
        waitMs(1000);
        assertShows("worldLocked \"LOCKED\"");
        click("ZOOM OUT");
        waitMs(2000);
        press("WorldBubble 1");
        waitMs(1000);
        // The first world opens with its name and its first level, Warmup.
        assertShows("worldName \"Forest World\"");
        assertShows("\"Warmup\"");
        click("ZOOM OUT");
        waitMs(1000);
        click("MAIN MENU");
        waitMs(300);
        assertScene(MainMenuScene.class);
    }

    @Test
    public void job06PlayALevel() throws Exception {
        toMenu();
        playTutorial();
        // the tutorial done, the level that was chosen follows at once
        waitMs(300);
        // After the tutorial, the chosen level's info panel is showing.
        assertShows("infoTitleView \"Warmup\"");
        tap(240, 120);
        waitMs(200);
        assertEquals(StageState.GAME, state());
        // Two dropped blocks and 3 s to settle must leave the tower taller than before.
        final float before = ((LevelScene) scene()).brickTower.getTowerHeight();
        tap(240, 300);
        tap(240, 300);
        waitMs(3000);
        assertTrue(screen(), ((LevelScene) scene()).brickTower.getTowerHeight() > before);
        // a camera move that ends in the level shows no hidden world map
        CameraController.setCamera(0, -78, 2, 500);
        waitMs(700);
        assertFalse(screen(), screen().contains("levelGallery"));
    }

    @Test
    public void job07PauseAndMenu() throws Exception {
        toMenu();
        // With the tutorial done, the first level opens directly.
        profile().setTutorialDone();
        openFirstLevel();
        tap(240, 120);
        waitMs(200);
        // Pausing and resuming the app brings up the level's pause panel, and a tap continues the
        // game.
        Launcher.pause();
        Launcher.resume();
        assertShows("\"Game paused\"");
        tap(240, 120);
        assertEquals(StageState.GAME, state());
        // The exit button opens the level menu with its Options entry.
        press("ExitButton");
        assertShows("[menuButton3 Options]");
        click("Options");
        assertShows("panelOptions");
        click("buttonCloseOptions");
        assertShows("\"Game paused\"");
        // the level goes on as it was: its high scores are still its own
        assertEquals("Warmup", LevelScene.getLevelStats().getName());
        press("ExitButton");
        click("How to play");
        assertShows("panelInstructions");
        click("buttonCloseInstructions");
        assertShows("\"Game paused\"");
        press("ExitButton");
        click("Resume");
        tap(240, 120);
        assertEquals(StageState.GAME, state());
        // Back during play opens the same menu, here showing its Main menu entry.
        back();
        assertShows("[menuButton6 Main menu]");
        // the level's "Main menu" leads back to the world selection
        click("Main menu");
        waitMs(300);
        assertScene(WorldSelectionScene.class);
    }

    @Test
    public void job15AchievementsDuringPlay() throws Exception {
        toMenu();
        // Snapshot, so only achievements won in this test are counted.
        final int achieved = profile().getAchievedCount();
        playTutorial();
        // the tutorial's level is never opened, yet it is no locked level: no Lock Pick
        assertEquals(achieved, profile().getAchievedCount());
        playFirstLevel();
        assertShows("* First Game * * First Step * * Warm Up *");
        // Exactly the three achievements listed on the summary.
        assertEquals(achieved + 3, profile().getAchievedCount());
        // the coins won count for no shopping achievement; the gallery counts the finished level
        assertEquals(0, profile().getAchievements().get(29).getProgress());
        assertEquals(1, LevelManager.getTile(0).getLevels()[0].getUnlockState());
    }

    @Test
    public void job20Facebook() throws Exception {
        toMenu();
        // Star balance before the page visit.
        final int stars = profile().getVirtualMoney();
        press("SpinningBlock");
        // The button opens a web page through a VIEW intent; pausing and resuming stands for the
        // player coming back.
        assertShows("intent: android.intent.action.VIEW");
        Launcher.pause();
        Launcher.resume();
        // The first return grants three stars; a dialog about it may or may not be open.
        assertEquals(screen(), stars + 3, profile().getVirtualMoney());
        if (Launcher.topDialog() != null) click("OK");
        // A second visit grants nothing more.
        press("SpinningBlock");
        Launcher.pause();
        Launcher.resume();
        assertEquals(stars + 3, profile().getVirtualMoney());
        // sharing an achievement: those of the first level
        playTutorial();
        playFirstLevel();
        assertShows("\"New achievements\"");
        // The achievement dialog's share button reports the service unavailable on this device.
        click("image 1");
        assertShows("\"Facebook is not available\"");
    }

    @Test
    public void job21RatingPopup() throws Exception {
        toMenu();
        // Wasabi's start talks to its stand-in server on a thread of its own
        for (int i = 0; i < 100 && !WasabiApi.isInitialized(); i++) {
            Thread.sleep(20);
            Launcher.frame();
        }
        // progress above 5 %: the player has finished seven levels after the first
        final Level[] levels = LevelManager.getTile(0).getLevels();
        // Levels 1 to 7 of the first world, leaving level 0 to play.
        for (int i = 1; i <= 7; i++) levels[i].setState(UnlockState.FINISHED);
        profile().setTutorialDone();
        // and has the achievements of the first level already, so their dialog does not come first
        for (Achievement a : profile().getAchievements()) {
            // Progress equal to the target completes each of the three.
            if (a.getTitle().matches("First Step|First Game|Warm Up")) a.addProgress(a.getTarget());
        }
        openFirstLevel();
        tap(240, 120);
        // Up to eight taps, 1.5 s apart.
        for (int i = 0; i < 8 && !screen().contains("summaryTitleView"); i++) {
            tap(240, 300);
            waitMs(1500);
        }
        assertShows("summaryTitleView \"Level completed\"");
        // The rating popup, not an achievement dialog, is the top dialog after the summary.
        assertEquals(screen(), "PopupRatingViewDialog", Launcher.topDialog().getClass().getSimpleName());
        // the thumbs up opens the web page and the rating is kept
        click("image 1");
        assertTrue(screen(), Launcher.topDialog().getClass().getSimpleName().contains("WebView"));
        assertTrue(WasabiApi.hasRated());
        // a link on the Wasabi server stays in the page; one to another host opens in the browser
        final WebView web = (WebView) ((ViewGroup) Launcher.topDialog().findViewById(android.R.id.content)).getChildAt(0);
        final WebViewClient client = shadowOf(web).getWebViewClient();
        // False lets the web view load the page itself; true means the client took the link and
        // sent it out as a VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(web, web.getUrl() + "&page=2"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://outside.example/page"));
        assertShows("intent: android.intent.action.VIEW http://outside.example/page");
    }

    @Test
    public void job08QuickGame() throws Exception {
        toMenu();
        profile().setCalibrated();
        profile().setTutorialDone();
        press("QUICK GAME");
        assertScene(DifficultyMenu.class);
        // The insane difficulty is locked for a new player.
        press("INSANE");
        assertShows("LOCKED");
        click("OK");
        // each of the nine game types opens its level of quickgame_trivial_<type>; leaving a level leads to
        // the world selection, and from there back through the main menu
        for (String type : new String[] { "LINE PASS", "CHECKPOINT", "BALANCE", "CLEANUP", "SNAPSHOT", "TEMPO LINE",
                "CONST HEIGHT", "BONUS", "MAX HEIGHT" }) {
            press("TRIVIAL");
            waitMs(300);
            assertScene(GameSelectionScene.class);
            press(type);
            waitMs(300);
            assertShows("Tap to start");
            assertTrue(scene() instanceof LevelScene);
            back();
            assertShows("\"Do you want to leave this level?\"");
            click("Yes");
            waitMs(300);
            // Leaving a level lands on the world selection; from there the main menu leads back to
            // QUICK GAME for the next type.
            click("MAIN MENU");
            waitMs(300);
            press("QUICK GAME");
        }
    }

    @Test
    public void job09WorldShop() throws Exception {
        toMenu();
        press("SHOP");
        waitMs(1000);
        assertShows("\"1. Next Level Unlock\"");
        // The first shop item costs 70, more than a new player has.
        assertShows("shopItemPrice \"Price: 70\"");
        click("BUY");
        assertShows("\"Not enough money!\"");
        click("OK");
        // a player who has earned coins buys the next level's unlock
        profile().addCoins(100);
        // Found before buying, so its state can be checked afterwards.
        final Level locked = LevelManager.findFirstLockedLevel();
        click("BUY");
        // 30 holds only if the player started with no coins: 0 + 100 - 70.
        assertEquals(screen(), 30, profile().getCoins());
        assertNotEquals(UnlockState.LOCKED, locked.getState());
    }

    @Test
    public void job10OffersAfterALevel() throws Exception {
        toMenu();
        profile().setCalibrated();
        profile().setTutorialDone();
        press("QUICK GAME");
        press("TRIVIAL");
        waitMs(300);
        press("CLEANUP");
        waitMs(300);
        // two tries restarted from the level's menu, a third that runs out of time: the third failure
        // offers the shop's items
        for (int attempt = 0; attempt < 2; attempt++) {
            tap(240, 120);
            press("ExitButton");
            click("Restart");
            waitMs(300);
        }
        // The third try runs 24.5 s without a tap and ends in failure; the offer follows 300 ms
        // later.
        tap(240, 120);
        waitMs(24500);
        assertShows("\"Level failed\"");
        waitMs(300);
        assertShows("shopItemsCloseButton");
        assertShows("Next Level Unlock");
    }

    @Test
    public void job11StarPacks() throws Exception {
        toMenu();
        press("SHOP");
        waitMs(1000);
        click("GET STARS");
        assertShows("\"Choose stars package\"");
        // The list position is the pack's ordinal, so the dialog must list the packs in
        // StarsPack's order.
        choose("list", StarsPack.SMALL_PACK.ordinal());
        assertShows("Market");
        click("OK");
        // the market reports a purchase (only a test can): the pack's stars are granted
        final int stars = profile().getVirtualMoney();
        // The small pack grants 50 stars.
        ObserverRegistry.purchaseResponse(PurchaseState.PURCHASED, StarsPack.SMALL_PACK.getProductId(), 0);
        waitMs(100);
        assertEquals(stars + 50, profile().getVirtualMoney());
    }

    @Test
    public void job12FreeStars() throws Exception {
        toMenu();
        press("SHOP");
        waitMs(1000);
        click("GET STARS");
        final int stars = profile().getVirtualMoney();
        // The free pack grants nothing at once and leaves the shop for the world selection.
        choose("list", StarsPack.FREE_PACK.ordinal());
        waitMs(500);
        assertEquals(stars, profile().getVirtualMoney());
        assertScene(WorldSelectionScene.class);
    }

    @Test
    public void job13PromoCode() throws Exception {
        toMenu();
        final int stars = profile().getVirtualMoney();
        press("SHOP");
        waitMs(1000);
        click("GET STARS");
        choose("list", StarsPack.PROMO_PACK.ordinal());
        assertShows("\"Enter promo code\"");
        Launcher.type("-", "ABCD1234");
        click("OK");
        // The server rejects the code; the profile keeps it unused and the star balance unchanged.
        assertShows("Server error: This promo code is not valid");
        assertFalse(profile().isPromoCodeUsed());
        assertEquals(stars, profile().getVirtualMoney());
    }


    @Test
    public void job14Profile() throws Exception {
        toMenu();
        press("PROFILE");
        assertScene(ProfileScene.class);
        // A new profile has none of the 42 achievements.
        assertShows("0 / 42");
        press("ACHIEVEMENTS");
        waitMs(300);
        assertShows("achievementsCounter");
        back();
        waitMs(300);
        press("HIGHSCORES");
        waitMs(300);
        assertScene(HighScoreSelectionScene.class);
        // The second high-score entry first asks for agreement; only the second choice opens the
        // scores.
        choose("highscoreSelectionList", 1);
        waitMs(300);
        // high scores need OpenFeint: the player agrees, then chooses again
        click("Yes, go OpenFeint!");
        choose("highscoreSelectionList", 1);
        waitMs(300);
        assertScene(HighScoresScene.class);
        // the scores are fetched on a thread of their own
        for (int i = 0; i < 100 && (!screen().contains("There are no scores yet") || screen().contains("Downloading")); i++) {
            Thread.sleep(20);
            Launcher.frame();
        }
        assertShows("There are no scores yet");
        assertFalse(screen(), screen().contains("Downloading"));
    }

    @Test
    public void job16HowToPlay() throws Exception {
        toMenu();
        press("HOW TO PLAY");
        assertScene(InstructionsScreen.class);
        // seven pages, each with its title; the arrows turn them
        assertShows("\"1 / 7  Controls\"");
        final android.widget.AdapterView<?> pages = (android.widget.AdapterView<?>) Launcher.find("instructionsGallery");
        // Six clicks turn to pages 1 through 6, zero-based.
        for (int page = 1; page < 7; page++) {
            click("instructionsRightArrow");
            assertEquals(page, pages.getSelectedItemPosition());
        }
        assertShows("\"7 / 7  Performance\"");
        // The last page hides the right arrow; the left arrow goes back to page 5.
        assertFalse(screen().contains("instructionsRightArrow"));
        click("instructionsLeftArrow");
        assertEquals(5, pages.getSelectedItemPosition());
        // the drawn BACK below the pages
        press("BACK");
        assertScene(MainMenuScene.class);
    }

    @Test
    public void job17Options() throws Exception {
        toMenu();
        profile().setCalibrated();
        press("SETTINGS");
        assertScene(OptionsScene.class);
        // Spinner positions are stored as the settings' ordinals.
        choose("musicSpinner", 2);
        choose("VibrationsSpinner", 1);
        press("BACK");
        waitMs(300);
        assertScene(MainMenuScene.class);
        assertEquals(2, profile().getMusicType().ordinal());
        assertEquals(1, profile().getVibration().ordinal());
    }

    @Test
    public void job18LevelPacks() throws Exception {
        toMenu();
        // ten per cent of the adventure: the first world finished and a level of the second
        for (Level level : LevelManager.getTile(0).getLevels()) level.setState(UnlockState.FINISHED);
        LevelManager.getTile(1).getLevels()[0].setState(UnlockState.FINISHED);
        profile().setCalibrated();
        // a pack that Tapjoy's store hands over, the card's first
        final File store = new File(Launcher.activity.getCacheDir(), "store");
        // A name unique to this run, so an earlier run's download cannot satisfy the check.
        final String pack = "Pack" + System.nanoTime();
        TestGame.write(new File(store, pack + "/one.stlv"), "level one".getBytes("ISO-8859-1"));
        // Points the pack store at the folder just written; cleared in the finally so that no
        // other test sees it.
        System.setProperty("shakytower.tapjoy.store", store.getPath());
        try {
            press("LEVEL PACKS");
            waitMs(300);
            assertScene(UserLevelsMenuScene.class);
            press("DOWNLOAD");
            assertShows("succesfully downloaded");
        } finally {
            System.clearProperty("shakytower.tapjoy.store");
        }
        // Playing the download at once shows its level's file name.
        click("Play it now!");
        waitMs(300);
        assertShows("\"one.stlv\"");
        back();
        // and a corrupted level
        final File corrupted = new File(UserPackagesAdapter.LEVELS_DIR + "Old/broken.stlv");
        corrupted.getParentFile().mkdirs();
        Files.write(corrupted.toPath(), "not a level".getBytes("ISO-8859-1"));
        // and a listed level file that cannot be opened
        new File(UserPackagesAdapter.LEVELS_DIR + "Old/unopenable.stlv").mkdir();
        back();
        press("PLAY");
        waitMs(300);
        // The downloaded pack appears among the player's packs.
        assertShows("\"" + pack + "\"");
        choose("userPackagesList", 0);
        waitMs(300);
        choose("userLevelsList", 0);
        waitMs(300);
        // Opening a broken level shows a notice instead of crashing.
        assertShows("corrupted");
        click("OK");
        back();
        back();
        // the editor is not out yet in this version: create says so
        press("CREATE");
        assertShows("\"Coming soon\"");
    }

    @Test
    public void job19About() throws Exception {
        toMenu();
        press("FallingBlock");
        assertScene(AboutScene.class);
        assertShows("aboutText4");
        click("buttonWWW");
        assertShows("intent: android.intent.action.VIEW");
        // on a device with no app for the e-mail, the about screen stays
        org.robolectric.Shadows.shadowOf(Launcher.activity.getApplication()).checkActivities(true);
        click("buttonEmail");
        assertScene(AboutScene.class);
    }

    @Test
    public void job22Ads() throws Exception {
        toMenu();
        profile().setCalibrated();
        press("ADVENTURE");
        waitMs(300);
        // Ads are allowed before the purchase.
        assertTrue(DeviceConfig.isAdAllowed());
        click("MAIN MENU");
        waitMs(300);
        // a player with the money buys the ads removal in the shop: no ad path runs any more
        profile().addCoins(100000);
        profile().setVirtualMoney(1000);
        press("SHOP");
        waitMs(1000);
        // The third item of the shop gallery.
        choose("shopGallery", 2);
        assertShows("\"3. Ads Removal\"");
        click("BUY");
        if (Launcher.topDialog() != null) click("OK");
        assertTrue(screen(), profile().isAdsRemoved());
        click("BACK");
        waitMs(300);
        press("WorldBubble 1");
        waitMs(1000);
        // After the purchase, neither a banner nor any other ad is allowed.
        assertFalse(DeviceConfig.hasBannerAd());
        assertFalse(DeviceConfig.isAdAllowed());
    }

    @Test
    public void job23OptInPrompt() throws Exception {
        toMenu();
        // a caller of the bundled SDK builds the prompts from the server's JSON and starts them
        final OptIn prompt = new NativeOptIn(new JSONObject("{\"title\":\"Stay in touch\","
                + "\"messageText\":\"News now and then\",\"allowButtonText\":\"Yes\",\"disallowButtonText\":\"No\"}"));
        // follow brings up the activity this intent started and returns it.
        Launcher.activity.startActivity(prompt.buildIntent(Launcher.activity));
        Launcher.follow();
        assertShows("\"Stay in touch\"");
        assertShows("News now and then");
        click("No");
        // Declining records no opt-in.
        assertFalse(PCSingleton.getInstance().getOptInState().getHasOptedIn());
        // a rotation recreates the prompt, which shows it again
        Robolectric.buildActivity(NativeOptInActivity.class, prompt.buildIntent(Launcher.activity)).setup().recreate();
        click("Yes");
        assertTrue(PCSingleton.getInstance().getOptInState().getHasOptedIn());
        final OptIn page = new WebViewOptIn(new JSONObject("{\"url\":\"http://127.0.0.1:1/optin\"}"));
        Launcher.activity.startActivity(page.buildIntent(Launcher.activity));
        final Activity shown = Launcher.follow();
        final WebView web = (WebView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        // The web prompt loads exactly the URL given in its JSON.
        assertEquals("http://127.0.0.1:1/optin", web.getUrl());
    }

    @Test
    public void job24ProgressKept() throws Exception {
        toMenu();
        profile().addCoins(25);
        profile().setCalibrated();
        press("SETTINGS");
        choose("VibrationsSpinner", 1);
        press("BACK");
        final Level second = LevelManager.getTile(0).getLevels()[1];
        second.setState(UnlockState.FINISHED);
        // Saved before the restart, which reloads everything from storage.
        profile().save();
        Launcher.restart();
        // Coins, calibration, vibration setting and level state all survive the restart.
        assertEquals(25, profile().getCoins());
        assertTrue(profile().isCalibrated());
        assertEquals(1, profile().getVibration().ordinal());
        assertEquals(UnlockState.FINISHED, second.getState());
    }

    /** No game code calls these helpers; TypeToken and GzipDecompressingEntity are in com.net.gzip.GzipClientTest. */
    @Test
    public void job25LibraryHelpers() throws Exception {
        final JsonObjectValidator validator = new JsonObjectValidator();
        validator.registerKey("url", String.class, true, false);
        // A string URL passes validation.
        assertFalse(validator.validate(new JSONObject("{\"url\":\"http://127.0.0.1/\"}"), true).isError());
        // A null URL and the unregistered key x are each reported under their own key.
        final ValidationResult wrong = validator.validate(new JSONObject("{\"url\":null,\"x\":1}"), true);
        assertTrue(wrong.isError());
        assertFalse(wrong.getErrorsForKey("url").isEmpty());
        assertFalse(wrong.getErrorsForKey("x").isEmpty());
    }
}
