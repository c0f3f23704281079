/*
 * Inflates the game's main layout into a Robolectric activity and checks that each listed id
 * resolves to a view of the class the code casts it to. It then checks that certain views sit in
 * parents that give margin layout params, that the tab host can set itself up, and that two views
 * start hidden. Each test starts from a fresh TestGame process.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrania.core.ui.HorizontalSlider;
import com.solrania.core.ui.TabHostEx;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.TestGame;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.full.STActivityFull;
import com.solrania.shakytower.scenario.utils.AchievementsListView;
import com.solrania.shakytower.scenario.utils.HighScoreListView;
import com.solrania.shakytower.scenario.utils.HighScoreSelectionListView;
import com.solrania.shakytower.scenario.utils.UserLevelsListView;
import com.solrania.shakytower.scenario.utils.UserPackagesListView;
import com.zalnonor.wasabi.PopupRatingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainLayoutTest {

    @Before
    public void start() throws Exception {
        TestGame.newProcess();
    }

    /** The activity layout holds every view the screens and the level look up, of the class they cast it to. */
    @Test
    public void mainLayoutHoldsEveryViewOfItsClass() {
        // get() only constructs the activity and does not run its lifecycle, so onCreate never
        // runs and the test inflates the layout itself below.
        final STActivityFull activity = Robolectric.buildActivity(STActivityFull.class).get();
        // HighScoreListView asks the scene for its resource name while it is inflated.
        STActivity.game.activity = activity;
        // Inflates R.layout.main into this activity, so every findViewById below searches that one
        // tree.
        activity.setContentView(R.layout.main);

        // Each row has the expected class in slot 0, followed by the ids that must be of it.
        // ViewGroup and View rows accept any layout or any view, while the others demand that
        // exact class or a subclass.
        final Object[][] expected = {
            { GameGLSurfaceView.class, R.id.glsurfaceview },
            { RelativeLayout.class, R.id.admob },
            { LinearLayout.class, R.id.tapjoyAdTop, R.id.tapjoyAdBottom },
            { ViewGroup.class, R.id.hookedPanel, R.id.panelAbout, R.id.panelCalibration, R.id.calibrationPanel1,
                R.id.calibrationPanel2, R.id.panelFullVersionDescription, R.id.panelHighScoreBgrnd, R.id.panelInstructions,
                R.id.panelInstructionsInternal, R.id.panelInstructionsBgrnd, R.id.panelMenu, R.id.panelMenuInner,
                R.id.panelOptions, R.id.panelOptionsBgrnd, R.id.panelOptionsInternal, R.id.panelProfile, R.id.panelTutorial,
                R.id.panelUserLevels, R.id.panelWorldSelection, R.id.panelWorldSelectionInfo2, R.id.panelWorldSelectionInfo3,
                R.id.panelShop, R.id.summaryRootPanel, R.id.summaryIconsPanel, R.id.infoRootPanel, R.id.infoPanel,
                R.id.infoIconsPanel1, R.id.infoIconsPanel2 },
            { View.class, R.id.hookedPopup, R.id.panelAchievements, R.id.panelHighscoresSelection, R.id.panelHighScore,
                R.id.allScoresPanel, R.id.friendsScoresPanel, R.id.panelUserLevelsSelection, R.id.panelUserPackagesSelection },
            { PopupRatingView.class, R.id.popupRatingView },
            { TextView.class, R.id.aboutText4, R.id.achievementsTitle, R.id.achievementsCounter, R.id.panelCalibrationTitle,
                R.id.calibrationCounter, R.id.fullVersionTitle, R.id.highscoresSelectionTitle, R.id.allScoresTitle,
                R.id.friendsScoresTitle, R.id.instructionsTitle, R.id.optionsMenuTitle, R.id.settingsTitle, R.id.musicSettings,
                R.id.vibrationSettings, R.id.sensitivitySettings, R.id.profileSummaryLeft, R.id.profileSummaryRight,
                R.id.profileTitle, R.id.tutorialText, R.id.userLevelsTitle, R.id.userLevelsText3, R.id.userLevelsCounter,
                R.id.userLevelsSelectionTitle, R.id.userPackagesCounter, R.id.userPackagesSelectionTitle,
                R.id.worldSelectionInfo, R.id.worldSelectionInfo2, R.id.worldSelectionInfo3, R.id.worldName,
                R.id.worldProgress, R.id.worldLocked, R.id.shopMoney, R.id.shopMoney2, R.id.shopDescription,
                R.id.shopItemPrice, R.id.shopItemPrice2, R.id.summaryTitleView, R.id.summaryDescriptionView,
                R.id.infoTitleView, R.id.infoDescriptionView },
            { ImageButton.class, R.id.buttonFacebook, R.id.buttonWWW, R.id.buttonEmail },
            { Button.class, R.id.buttonCalibrationStart, R.id.buttonCloseHighscore, R.id.buttonCloseInstructions,
                R.id.buttonCloseMenu, R.id.menuButton1, R.id.menuButton2, R.id.menuButton3, R.id.menuButton4,
                R.id.menuButton5, R.id.menuButton6, R.id.menuButton7, R.id.menuButton8, R.id.buttonCloseOptions,
                R.id.buttonRecalibrate, R.id.ButtonZoomOut, R.id.ButtonMainMenu, R.id.shopBuyButton, R.id.shopTapjoy,
                R.id.shopBackButton, R.id.nextLevelButton, R.id.highscoresButton, R.id.playAgainCompletedButton,
                R.id.playAgainFailedButton, R.id.changeLevelButton, R.id.infoButton },
            { ImageView.class, R.id.instructionsLeftArrow, R.id.instructionsRightArrow, R.id.imageEditor,
                R.id.shopItemPriceIcon, R.id.shopItemPriceIcon2, R.id.infoImageView },
            { Spinner.class, R.id.calibrationSpinner, R.id.musicSpinner, R.id.VibrationsSpinner },
            { Gallery.class, R.id.fullversionGallery, R.id.instructionsGallery, R.id.levelGallery, R.id.shopGallery },
            { ScrollView.class, R.id.summaryScroll, R.id.summaryIconsScroll, R.id.infoScroll },
            { HorizontalSlider.class, R.id.sliderMusic, R.id.sliderMusicDisabled, R.id.sliderSensitivity },
            { TabHostEx.class, R.id.th_set_menu_tabhost },
            { HighScoreListView.class, R.id.ALL, R.id.FRIENDS },
            { AchievementsListView.class, R.id.achievementList },
            { HighScoreSelectionListView.class, R.id.highscoreSelectionList },
            { UserLevelsListView.class, R.id.userLevelsList },
            { UserPackagesListView.class, R.id.userPackagesList },
        };
        // Starts at 1 to skip the class in slot 0.
        for (final Object[] group : expected) {
            for (int i = 1; i < group.length; i++) {
                final View view = activity.findViewById((Integer) group[i]);
                // The entry name makes a failure message readable, for example "shopGallery is a
                // class android.widget.Gallery".
                final String name = activity.getResources().getResourceEntryName((Integer) group[i]);
                // isInstance is false for null, so an id missing from the layout fails here just
                // as a wrong class does.
                assertTrue(name + " is a " + group[0], ((Class<?>) group[0]).isInstance(view));
            }
        }

        // The code sets margins on these, so their parents must give margin layout parameters.
        for (final int id : new int[] { R.id.achievementList, R.id.highscoreSelectionList, R.id.userLevelsList,
                R.id.userPackagesList, R.id.th_set_menu_tabhost, R.id.buttonCloseHighscore, R.id.panelMenuInner }) {
            // A missing view ends the test with a null pointer before the instanceof check. Plain
            // ViewGroup.LayoutParams would fail it, because they carry no margins.
            assertTrue(activity.findViewById(id).getLayoutParams() instanceof ViewGroup.MarginLayoutParams);
        }
        // The tab host finds its tab widget and content frame, as HighScoresScene needs.
        ((TabHostEx) activity.findViewById(R.id.th_set_menu_tabhost)).setup();
        // Only the game view shows at the start; a visible rating view would open its dialog by itself.
        assertEquals(View.GONE, activity.findViewById(R.id.panelWorldSelection).getVisibility());
        // Each assert compares the exact visibility value, so a view that is GONE where INVISIBLE
        // is expected fails just as a visible one does.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.popupRatingView).getVisibility());
    }
}
