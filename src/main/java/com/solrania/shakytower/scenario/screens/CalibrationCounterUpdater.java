package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.ads.DeviceConfig;

final class CalibrationCounterUpdater implements Runnable
{
    final CalibrationScreen owner;
    
    CalibrationCounterUpdater(final CalibrationScreen owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        // Shows the countdown step: first panel visible, second panel gone.
        CalibrationScreen.calibrationPanel1.setVisibility(0);
        CalibrationScreen.calibrationPanel2.setVisibility(8);
        // secondsLeft is 4 when this is posted from setPrevious, and lower when the countdown
        // repeats it.
        CalibrationScreen.calibrationCounter.setText(new StringBuilder(String.valueOf(this.owner.secondsLeft)).toString());
        CalibrationScreen.calibrationCounter.setVisibility(0);
        CalibrationScreen.calibrationPanel.setVisibility(0);
        DeviceConfig.refreshAds();
    }
}
