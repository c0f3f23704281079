package com.solrania.shakytower.scenario.screens;

import android.view.View;

/**
 * Runs once sampling is over: the countdown gives way to the preview panel with the axis choice.
 */
final class CalibrationFinishedTask implements Runnable
{
    final CalibrationScreen owner;

    CalibrationFinishedTask(final CalibrationScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        CalibrationScreen.calibrationPanel1.setVisibility(View.GONE);
        CalibrationScreen.calibrationPanel2.setVisibility(View.VISIBLE);
    }
}
