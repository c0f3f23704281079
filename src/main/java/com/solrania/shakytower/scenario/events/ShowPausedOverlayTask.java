/*
 * Reuses the level summary panel as a pause screen: white title and resume hint, every result
 * button hidden, icons cleared and scroll reset, then the panel fades in with the title focused.
 */
package com.solrania.shakytower.scenario.events;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;

final class ShowPausedOverlayTask implements Runnable {

    private final LevelScene scenario;

    ShowPausedOverlayTask(final LevelScene scenario) {
        this.scenario = scenario;
    }

    @Override
    public void run() {
        LevelScene.summaryTitleView.setText("Game paused");
        LevelScene.summaryTitleView.setTextColor(0xffffffff);
        LevelScene.summaryDescriptionView.setText("Tap anywhere to resume\n");
        LevelScene.nextLevelButton.setVisibility(View.GONE);
        LevelScene.highscoresButton.setVisibility(View.GONE);
        LevelScene.playAgainCompletedButton.setVisibility(View.GONE);
        LevelScene.playAgainFailedButton.setVisibility(View.GONE);
        LevelScene.changeLevelButton.setVisibility(View.GONE);
        // Icons left from an earlier summary are removed so the pause screen shows none.
        LevelScene.summaryIconsPanel.removeAllViews();
        LevelScene.summaryScroll.scrollTo(0, 0);

        AnimationPresets.startFadeIn(LevelScene.summaryRootPanel);
        LevelScene.summaryRootPanel.setVisibility(View.VISIBLE);
        LevelScene.summaryTitleView.requestFocus();
    }
}
