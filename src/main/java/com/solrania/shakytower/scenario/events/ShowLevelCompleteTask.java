/*
 * Fills and shows the summary panel after a won level on the static views held by LevelScene, then
 * decides what follows. When a level is loaded, it compares unlock state taken before and after
 * refreshSummaryButtons to choose between the bonus prompt and the promo. It then fades the panel
 * in, flushes achievements, tries auto-advance unless a new bonus level appeared, posts the icon
 * scroll and may show the rating popup.
 */
package com.solrania.shakytower.scenario.events;

import android.app.Activity;
import android.view.View;

import com.zalnonor.wasabi.PopupRatingView;
import com.zalnonor.wasabi.WasabiApi;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.AnimationPresets;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.QuickGame;

final class ShowLevelCompleteTask implements Runnable {

    private final LevelScene scenario;

    private final String message;

    ShowLevelCompleteTask(final LevelScene scenario, final String message) {
        this.scenario = scenario;
        this.message = message;
    }

    @Override
    public void run() {
        LevelScene.summaryTitleView.setText("Level completed");
        LevelScene.summaryDescriptionView.setText(message);
        LevelScene.nextLevelButton.setVisibility(View.VISIBLE);

        // Highscores show only for a loaded level with a nonzero id; a null level or id 0 hides
        // the button.
        final boolean highscoresAvailable = scenario.currentLevel != null
                && scenario.currentLevel.getLevelId() != 0;
        LevelScene.highscoresButton.setVisibility(highscoresAvailable ? View.VISIBLE
                : View.GONE);

        LevelScene.playAgainCompletedButton.setVisibility(View.VISIBLE);
        LevelScene.playAgainFailedButton.setVisibility(View.GONE);
        LevelScene.changeLevelButton.setVisibility(View.GONE);
        LevelScene.summaryScroll.scrollTo(0, 0);

        LevelScene.populateIcons(scenario, LevelScene.summaryIconsPanel);

        boolean newBonusLevel = false;

        if (scenario.currentLevel != null) {
            // Both flags are taken before refreshSummaryButtons runs and finishedEnough after it,
            // so any change that call makes shows only in finishedEnough; in demo builds
            // wasAllFinished is always false.
            final boolean wasAllFinished = STActivity.demo ? false
                    : LevelManager.isAllFinished();
            final boolean wasLockedEnoughPulled = scenario.currentLevel
                    .isDemoLocked() ? QuickGame.hasLevel(
                    scenario.currentLevel.getUnlockCondition(),
                    scenario.currentLevel.getScenarioConfig()) : false;

            LevelScene.refreshSummaryButtons(scenario);

            final boolean finishedEnough = STActivity.demo ? LevelManager
                    .hasFinishedEnough() : LevelManager.isAllFinished();

            // A new bonus level is flagged when the open level's tile bonus differs from the
            // scene's bonusLevel; the flag later blocks both auto-advance and the rating popup.
            if (scenario.currentLevel.isOpen()
                    && scenario.bonusLevel != scenario.currentLevel.getTile()
                            .getBonus()) {
                newBonusLevel = true;
                LevelScene.onNewBonusLevel(scenario);
            }

            // Demo builds show the bonus prompt when the level is open or was demo-locked with
            // QuickGame.hasLevel true; full builds show the promo on the last level or when not
            // all levels were finished before.
            if (STActivity.demo && finishedEnough) {
                if (scenario.currentLevel.isOpen()
                        || (scenario.currentLevel.isDemoLocked() && wasLockedEnoughPulled)) {
                    LevelScene.showBonusPrompt(scenario);
                }
            } else if (finishedEnough) {
                if (LevelManager.isLastLevel(scenario.currentLevel)
                        || (!wasAllFinished)) {
                    LevelScene.showPromo();
                }
            }
        }

        AnimationPresets.startFadeIn(LevelScene.summaryRootPanel);
        LevelScene.summaryRootPanel.setVisibility(View.VISIBLE);
        LevelScene.summaryTitleView.requestFocus();

        // flushAchievements reports whether it advanced; tryAutoAdvance is tried only when it did
        // not and no bonus level appeared.
        boolean advanced = scenario.scoreKeeper.flushAchievements();

        if (!advanced && !newBonusLevel) {
            advanced = LevelScene.tryAutoAdvance(scenario);
        }

        LevelScene.summaryIconsScroll.post(new ScrollToBottomTask(this));

        // Ask for a rating once the player has made some progress
        if (!advanced
                && !newBonusLevel
                && PlayerProfile.getInstance()
                        .getProgress() > 5.0f
                && WasabiApi.isInitialized() && !WasabiApi.hasRated()) {
            final Activity activity = STActivity.getActivity();
            activity.findViewById(R.id.hookedPopup).setVisibility(View.VISIBLE);

            final PopupRatingView ratingView = (PopupRatingView) activity
                    .findViewById(R.id.popupRatingView);
            ratingView.show();
        }
    }
}
