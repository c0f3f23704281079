/*
 * Copies the saved PlayerProfile settings into the options widgets and then shows the panel;
 * OptionsScene.loadSettings posts it through runOnUi. Volume and sensitivity are stored as
 * fractions and scaled by each slider's maximum, e.g. 0.5 with a max of 100 gives progress 50.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.ads.DeviceConfig;

final class OptionsLoadRunnable implements Runnable {
   final OptionsScene owner;

    OptionsLoadRunnable(OptionsScene options_scene) {
        super();
        owner = options_scene;
    }

    @Override
    public void run() {
        PlayerProfile player = PlayerProfile.getInstance();
        OptionsScene.musicSlider.setProgress((int)(player.getMusicVolume() * (float)OptionsScene.musicSlider.getMax()));
        OptionsScene.sensitivitySlider.setProgress((int)(player.getSensitivityLevel() * (float)OptionsScene.sensitivitySlider.getMax()));
        // The greyed copy mirrors the live slider, so swapping between the two when sound is
        // toggled keeps the same position.
        OptionsScene.musicSliderDisabled.setProgress(OptionsScene.musicSlider.getProgress());
        OptionsScene.musicSpinner.setSelection(player.getMusicType().getValue());
        OptionsScene.vibrationsSpinner.setSelection(player.getVibration().getValue());
        OptionsScene.optionsPanel.setVisibility(View.VISIBLE);
        // Runs after the spinner is set, so slider visibility and music playback match the stored
        // mode.
        OptionsScene.applyMusicMode(player.getMusicType());
        // The close button is visible only when the options were opened with a level, so only then
        // does the background fade in.
        if (OptionsScene.closeButton.getVisibility() == View.VISIBLE) {
            AnimationPresets.applyFadeInLayout(OptionsScene.optionsBackground);
            OptionsScene.optionsBackground.setVisibility(View.VISIBLE);
        }
        DeviceConfig.refreshLayout();
    }
}
