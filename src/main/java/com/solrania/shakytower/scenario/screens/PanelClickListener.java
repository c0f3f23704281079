package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.VibrationHelper;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.ads.DeviceConfig;

/**
 * Handles the zoom-out, shop-back and main-menu buttons of WorldSelectionScene. Any other view
 * only plays the click sound.
 */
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
        // Zoom-out and shop-back share one reset: the camera returns to the origin at zoom 1, the
        // shop and all world texts are hidden, and the world focus is cleared.
        if (WorldSelectionScene.zoomOutButton == view || WorldSelectionScene.shopBackButton == view)
        {
            CameraController.setCamera(0.0f, 0.0f, 1.0f, 1200);
            this.owner.showWorldNavArrows();
            // 4 is INVISIBLE, so the button keeps its layout space; the views below use 8 (GONE)
            // and free theirs.
            WorldSelectionScene.zoomOutButton.setVisibility(4);
            this.owner.resetWorldFocus();
            VibrationHelper.vibrate(11L);
            WorldSelectionScene.toast.show();
            WorldSelectionScene.showWorldPanel();
            WorldSelectionScene.shopGallery.setVisibility(8);
            WorldSelectionScene.shopPanel.setVisibility(8);
            this.owner.hideWorldPanel();
            WorldSelectionScene.worldName.setVisibility(8);
            WorldSelectionScene.worldProgressText.setVisibility(8);
            WorldSelectionScene.worldLockedText.setVisibility(8);
            // Only leaving the shop re-enables the ads that were disabled when it opened. Leaving
            // a zoomed world shows an interstitial instead.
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
