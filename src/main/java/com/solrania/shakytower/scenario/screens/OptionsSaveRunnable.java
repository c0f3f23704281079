/*
 * Reads the options widgets back into PlayerProfile, applies the sound and vibration modes to
 * their managers, and saves the profile; OptionsScene.saveSettings posts it from onHide. It
 * mirrors OptionsLoadRunnable: slider progress is divided by the slider's max, e.g. 30 of 100
 * stores 0.3.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.SoundMode;
import com.solrania.core.game.VibrateMode;
import com.solrania.core.game.VibrationHelper;
import com.solrania.shakytower.PlayerProfile;

final class OptionsSaveRunnable implements Runnable {
   final OptionsScene owner;

    OptionsSaveRunnable(OptionsScene options_scene) {
        super();
        owner = options_scene;
    }

    @Override
    public void run() {
        OptionsScene.optionsPanel.setVisibility(View.GONE);
        PlayerProfile player = PlayerProfile.getInstance();
        // Both operands are cast to float; integer division would give 0 for any progress below
        // the max.
        player.setMusicVolume((float)OptionsScene.musicSlider.getProgress() / (float)OptionsScene.musicSlider.getMax());
        player.setSensitivity((float)OptionsScene.sensitivitySlider.getProgress() / (float)OptionsScene.sensitivitySlider.getMax());
        // Spinner positions map to modes through fromValue, matching OptionsLoadRunnable, which
        // uses getValue as the position.
        SoundMode soundMode = SoundMode.fromValue(OptionsScene.musicSpinner.getSelectedItemPosition());
        player.setMusicType(soundMode);
        SoundManager.setSoundMode(soundMode);
        VibrateMode virateMode = VibrateMode.fromValue(OptionsScene.vibrationsSpinner.getSelectedItemPosition());
        player.setVibration(virateMode);
        VibrationHelper.setMode(virateMode);
        if (OptionsScene.closeButton.getVisibility() == View.VISIBLE) {
            OptionsScene.optionsBackground.setVisibility(View.GONE);
        }
        // Saved last, so the stored profile includes every value set above.
        player.save();
    }
}
