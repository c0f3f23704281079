/*
 * Updates the world-selection views for owner.selectedWorld, a 1-based index. Values from 1 to the
 * active tile count show that world, higher values show the shop, and values below 1 change
 * nothing. A locked world shows only its name and a LOCKED label. An unlocked world also gets its
 * level gallery, a selected level and a finished/total progress line, all in the world's tint. The
 * remembered gallery position comes from owner.worldScores, which SpinnerSelectionListener writes.
 * The shop branch turns ads off until PanelClickListener's shop back button turns them on again.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.Tile;

final class LevelPanelUpdater implements Runnable {
    final WorldSelectionScene owner;
    
    LevelPanelUpdater(final WorldSelectionScene owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (this.owner.selectedWorld > 0) {
            if (this.owner.selectedWorld <= LevelManager.getActiveTileCount()) {
                // Tiles are indexed from 0, so world 1 is tile 0.
                final Tile tile = LevelManager.getTile(this.owner.selectedWorld - 1);
                if (tile.isLocked()) {
                    this.owner.hideWorldNavArrows();
                    AnimationPresets.startFadeIn(WorldSelectionScene.worldLockedText);
                    WorldSelectionScene.worldLockedText.setVisibility(View.VISIBLE);
                    WorldSelectionScene.worldLockedText.setText("LOCKED");
                    WorldSelectionScene.worldLockedText.setTextColor(tile.getTint());
                }
                else {
                    WorldSelectionScene.showWorldPanel();
                    WorldSelectionScene.levelGallery.setAdapter(this.owner.worldViews[this.owner.selectedWorld - 1]);
                    // When entered from a level, the gallery jumps to that level only if it
                    // belongs to this world and has a non-negative index. Otherwise the position
                    // stored for this world in worldScores is restored.
                    if (this.owner.startedFromLevel && this.owner.startLevel != null) {
                        if (this.owner.startLevel != null && tile == this.owner.startLevel.getTile()) {
                            final int tileIndex = this.owner.startLevel.getTileIndex();
                            if (tileIndex >= 0) {
                                WorldSelectionScene.levelGallery.setSelection(tileIndex, true);
                            }
                        }
                        this.owner.hideWorldNavArrows();
                    }
                    else {
                        this.owner.hideWorldNavArrows();
                        WorldSelectionScene.levelGallery.setSelection(this.owner.worldScores[this.owner.selectedWorld - 1], false);
                    }
                    WorldSelectionScene.levelGallery.setVisibility(View.VISIBLE);
                    AnimationPresets.startFadeOut(WorldSelectionScene.levelGallery);
                    WorldSelectionScene.levelGallery.requestFocus();
                    AnimationPresets.startFadeIn(WorldSelectionScene.worldProgressText);
                    WorldSelectionScene.worldProgressText.setVisibility(View.VISIBLE);
                    // Progress reads finished/total, e.g. "5/12".
                    WorldSelectionScene.worldProgressText.setText(new StringBuilder(String.valueOf(tile.countFinishedLevels())).append("/").append(tile.getLevelCount()).toString());
                    WorldSelectionScene.worldProgressText.setTextColor(tile.getTint());
                }
                // The name is shown for locked and unlocked worlds alike.
                AnimationPresets.startFadeIn(WorldSelectionScene.worldName);
                WorldSelectionScene.worldName.setVisibility(View.VISIBLE);
                WorldSelectionScene.worldName.setText(tile.getName());
                WorldSelectionScene.worldName.setTextColor(tile.getTint());
            }
            else {
                // With 3 active tiles, for example, selectedWorld 4 lands here, and the shop
                // gallery starts at its first item.
                WorldSelectionScene.shopGallery.requestFocus();
                WorldSelectionScene.shopGallery.setSelection(0);
                WorldSelectionScene.shopGallery.setVisibility(View.VISIBLE);
                AnimationPresets.startFadeOut(WorldSelectionScene.shopPanel);
                WorldSelectionScene.shopPanel.setVisibility(View.VISIBLE);
                DeviceConfig.setAdsEnabled(false);
            }
        }
    }
}
