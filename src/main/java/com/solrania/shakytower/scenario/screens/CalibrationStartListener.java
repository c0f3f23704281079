/*
 * Handles the calibration start button. It plays a sound, makes the button invisible so it takes
 * no further clicks, and hands CalibrationStartTask to LoadingScene.runAsync to begin sampling.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.LoadingScene;

final class CalibrationStartListener implements View.OnClickListener
{
    final CalibrationScreen owner;
    
    CalibrationStartListener(final CalibrationScreen owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view)
    {
        SoundManager.playSoundDefault(17);
        CalibrationScreen.calibrationStartButton.setVisibility(View.INVISIBLE);
        LoadingScene.runAsync(new CalibrationStartTask(this));
    }
}
