/*
 * Handles the PLAY! button of a LevelCardView. When the player's tutorial is done it starts the
 * card's level; otherwise it sets this level as the tutorial level and adds the tutorial level
 * through LevelManager.
 */
package com.solrania.shakytower.scenario.utils;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.scenario.events.LevelScene;

final class PlayClickListener implements View.OnClickListener {

    final LevelCardView item;

    PlayClickListener(LevelCardView view) {
        this.item = view;
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any view other than this card's play button are ignored.
        if (this.item.playButton == v) {
            SoundManager.playSoundDefault(17);

            if (PlayerProfile.getInstance().isTutorialDone()) {
                this.item.level.startAtLevel(0);
            } else {
                LevelScene.setTutorialLevel(this.item.level);
                LevelManager.addTutorialLevel();
            }
        }
    }

}
