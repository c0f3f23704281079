/*
 * Fills the profile panel's two text columns and makes the panel visible;
 * ProfileScene.refreshSummary posts it through runOnUi. The left column holds six labels and the
 * right column the matching values, both joined by newlines, so each value sits on the same row as
 * its label.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.util.StringUtils;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.game.LevelManager;

final class ProfileSummaryRunnable implements Runnable {

    final ProfileScene owner;

    ProfileSummaryRunnable(ProfileScene profileScene) {
        super();
        owner = profileScene;
    }

    @Override
    public final void run() {
        PlayerProfile player = PlayerProfile.getInstance();
        // Both strings must keep the same number of lines in the same order; adding a label
        // without a value shifts every row below it.
        String summaryLeft = "Adventure:\nLevels:\nAchievements:\nArtifacts:\nMoney:\n" + StringUtils.capitalize("star") + "s:";
        // Progress is truncated to a whole percent, so 57.9 shows as 57%. Artifacts are shown out
        // of a fixed 12.
        String summaryRight = Integer.toString((int) player.getProgress()) + "%\n" + Integer.toString(LevelManager.countFinishedLevels()) + " / " + Integer.toString(LevelManager.getTotalLevelCount()) + "\n"
                + Integer.toString(player.getAchievedCount()) + " / " + Integer.toString(player.getAchievementCount()) + "\n" + Integer.toString(player.getArtifactCount())
                + " / " + Integer.toString(12) + "\n" + StringUtils.formatNumber(player.getCoins()) + "\n" + Integer.toString(player.getVirtualMoney());
        owner.summaryLeftView.setText(summaryLeft);
        owner.summaryRightView.setText(summaryRight);
        owner.profilePanel.setVisibility(View.VISIBLE);
    }
}
