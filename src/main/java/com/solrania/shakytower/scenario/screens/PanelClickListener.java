/*
 * Handles the world-selection screen's overlay buttons. Zoom-out and shop-back both return to the
 * world overview: the camera goes back to 0, 0, 1, navigation arrows and world focus are restored,
 * and the shop, name, progress and locked views are removed. They differ at the end: shop-back
 * turns the ads back on that LevelPanelUpdater turned off when the shop opened, and zoom-out shows
 * an interstitial. The main menu button replaces the scene with a new MainMenuScene.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.VibrationHelper;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.ads.DeviceConfig;

final class PanelClickListener implements View.OnClickListener
{
    final WorldSelectionScene owner;
    
    PanelClickListener(final WorldSelectionScene owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view)
    {
        SoundManager.playSoundDefault(17);
        // Views are matched by reference against the scene's static buttons; a click on any other
        // view only plays the sound.
        if (WorldSelectionScene.zoomOutButton == view || WorldSelectionScene.shopBackButton == view)
        {
            CameraController.setCamera(0.0f, 0.0f, 1.0f, 1200);
            this.owner.showWorldNavArrows();
            // INVISIBLE, so the button keeps its layout space; the views below use GONE and free
            // theirs.
            WorldSelectionScene.zoomOutButton.setVisibility(View.INVISIBLE);
            this.owner.resetWorldFocus();
            VibrationHelper.vibrate(11L);
            WorldSelectionScene.toast.show();
            WorldSelectionScene.showWorldPanel();
            WorldSelectionScene.shopGallery.setVisibility(View.GONE);
            WorldSelectionScene.shopPanel.setVisibility(View.GONE);
            this.owner.hideWorldPanel();
            WorldSelectionScene.worldName.setVisibility(View.GONE);
            WorldSelectionScene.worldProgressText.setVisibility(View.GONE);
            WorldSelectionScene.worldLockedText.setVisibility(View.GONE);
            if (WorldSelectionScene.shopBackButton == view) {
                DeviceConfig.setAdsEnabled(true);
            }
            else if (WorldSelectionScene.zoomOutButton == view) {
                DeviceConfig.showInterstitial();
            }
        }
        else if (WorldSelectionScene.mainMenuButton == view) {
            WorldSelectionScene.engine.replaceScene(new MainMenuScene());
            VibrationHelper.vibrate(11L);
        }
    }
}
