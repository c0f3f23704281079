/*
 * Shows the countdown part of the calibration panel: the first sub-panel is made visible, the
 * second hidden, owner.secondsLeft written as the counter text, and ads refreshed.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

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
        CalibrationScreen.calibrationPanel1.setVisibility(View.VISIBLE);
        CalibrationScreen.calibrationPanel2.setVisibility(View.GONE);
        // Text is the whole seconds left, e.g. "3"; CalibrationScreen posts this again only when
        // that number changes.
        CalibrationScreen.calibrationCounter.setText(new StringBuilder(String.valueOf(this.owner.secondsLeft)).toString());
        CalibrationScreen.calibrationCounter.setVisibility(View.VISIBLE);
        CalibrationScreen.calibrationPanel.setVisibility(View.VISIBLE);
        DeviceConfig.refreshAds();
    }
}
