/*
 * Profile screen that combines GL toggle buttons for achievements, high scores and back with an
 * Android panel showing a text summary of the player's progress. setPrevious rebuilds the button
 * list and renderer entities, posts the summary and a layout refresh to the UI thread, and sets
 * the clear colour and batching. onHide turns batching off, removes the same entities and hides
 * the panel. Button ids choose the action in onButtonActivated, and resetProfile clears the stored
 * profile and the progress cache.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.toggle.ToggleButton;
import com.solrania.core.game.ButtonMode;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.text.Alignment;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

public final class ProfileScene extends BaseMenuScene {
    /**
     * Built once as statics with ids 1 and 2, which onButtonActivated maps to achievements and
     * high scores.
     */
    private static final ToggleButton achievementsButton = new ToggleButton(1, ButtonMode.FRONT, "ACHIEVEMENTS", 0.0f, -45, 155.0f, 30.0f, Alignment.CENTER, 349, 18.0f, 18.0f);
    private static final ToggleButton highscoresButton = new ToggleButton(2, ButtonMode.FRONT, "HIGHSCORES", 0.0f, -80, 155.0f, 30.0f, Alignment.CENTER, 348, 25.199999f, 18.0f);
    private static final ToggleButton extraButton = null;

    private final TextView titleView;
    /**
     * Package-private so the summary and hide runnables can update these views.
     */
    final ViewGroup profilePanel;
    final TextView summaryLeftView;
    final TextView summaryRightView;

    public ProfileScene() {
        super();
        Activity activity = engine.getActivity();
        profilePanel = (ViewGroup) activity.findViewById(R.id.panelProfile);
        summaryLeftView = (TextView) activity.findViewById(R.id.profileSummaryLeft);
        summaryRightView = (TextView) activity.findViewById(R.id.profileSummaryRight);
        titleView = (TextView) activity.findViewById(R.id.profileTitle);
        Fonts.applyFont(titleView);
        // Large layouts pad the panel by 34 × density pixels, e.g. 68 at density 2.0; others get
        // 0.
        final int padding = (int) (DeviceConfig.isLargeLayout() ? 34 * SceneRenderer.screenDensity : 0);
        profilePanel.setPadding(0, padding, 0, 0);
    }

    @Override
    public final void setPrevious(GameScene sc, int fade) {
        // The base step builds and releases the shared back button before it is added below.
        super.setPrevious(sc, fade);

        // Posted to the UI thread, so the text may appear after this method returns.
        refreshSummary();

        // The button list is cleared before each entry, so showing the scene again doesn't add the
        // same buttons twice.
        this.clearButtons();
        this.addButton(achievementsButton);
        this.addButton(highscoresButton);
        if (extraButton != null) {
            this.addButton(extraButton);
        }
        updateButtons();
        if (extraButton != null) {
            extraButton.setSelected(STActivity.demo);
        }
        this.addButton(backButton);

        // Entities inserted here are removed one by one in onHide, so both places must name the
        // same buttons.
        SceneRenderer.insertEntity(backButton);
        SceneRenderer.insertEntity(achievementsButton);
        SceneRenderer.insertEntity(highscoresButton);
        if (extraButton != null) {
            SceneRenderer.insertEntity(extraButton);
        }
        SceneRenderer.addEntity(IndicatorRing.getInstance());

        runOnUi(new ProfileShowRunnable(this));

        SceneRenderer.setClearColor(10, 10, 80);
        SceneRenderer.setEffect(ClearColors.getDefault());

        // Unlike OptionsScene, this screen turns fast batching on; onHide switches both batching
        // modes off again.
        SceneRenderer.setFastBatching(true);
        SceneRenderer.setCustomBatching(true);

        Analytics2.trackMenuView("profile");
    }

    @Override
    public final void onHide(int fade) {
        super.onHide(fade);

        SceneRenderer.clearEffects();

        SceneRenderer.setFastBatching(false);
        SceneRenderer.setCustomBatching(false);

        SceneRenderer.removeEntity(backButton);
        SceneRenderer.removeEntity(achievementsButton);
        SceneRenderer.removeEntity(highscoresButton);
        if (extraButton != null) {
            SceneRenderer.removeEntity(extraButton);
        }

        runOnUi(new ProfileHidePanelRunnable(this));
    }

    /**
     * Highscores are OpenFeint leaderboards: their button is greyed until the player has agreed to
     * OpenFeint.
     */
    private static void updateButtons() {
        // Selected shows the button greyed. It is set whenever the profile's agreement check
        // returns false, and it is re-read each time the scene is shown.
        highscoresButton.setSelected(!PlayerProfile.getInstance().isFacebookAgreed());
    }

    @Override
    public final void onButtonActivated(final int buttonId) {
        super.onButtonActivated(buttonId);
        // 0 is the shared back button from BaseMenuScene; 1 and 2 are the static buttons above.
        switch (buttonId) {
            case 1:
                engine.replaceScene(new AchievementsScreen());
                break;
            case 2:
                // The high score scene is switched to on the UI thread through runOnUi.
                runOnUi(new ProfileHighscoreRunnable(this));
                Analytics2.trackMenuView("profile/highscore_selection");
                break;
            case 3:
                if (!STActivity.demo) {
                    final ProfileResetConfirmListener confirmListener = new ProfileResetConfirmListener(this);
                    final ProfileResetCancelListener cancelListener = new ProfileResetCancelListener(this);
                    DialogUtils.showDialog(DialogUtils.createConfirmDialog(engine.getActivity(),
                            engine.getString(R.string.resetProfileConfirmationTitle),
                            engine.getString(R.string.resetProfileConfirmation), confirmListener, cancelListener));
                    updateButtons();
                }
                break;
            case 0:
                engine.replaceScene(new MainMenuScene((byte) 0));
                break;
        }
    }

    /**
     * Called by the reset dialog's confirm listener. The profile is reset first and a notice is
     * shown; then the engine state is refreshed and ProgressCache is cleared.
     */
    static void resetProfile() {
        PlayerProfile player = PlayerProfile.getInstance();
        player.reset();
        DialogUtils.showDialog(DialogUtils.createDialog(engine.getActivity(),
                "PROFILE RESET", "Your profile has been reset.\nNow you can start playing from scratch",
                R.drawable.profile));
        engine.refreshState();
        ProgressCache.clear();
    }

    public final void refreshSummary() {
        runOnUi(new ProfileSummaryRunnable(this));
    }

    @Override
    public final boolean popScene() {
        // Back always leads to the main menu, and true is returned after the switch.
        engine.replaceScene(new MainMenuScene((byte) 0));
        return true;
    }
}
