/*
 * Sets CalibrationScreen's static calibration panel to GONE when run, removing it from the layout
 * so it takes no space.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class CalibrationHideTask implements Runnable
{
    final CalibrationScreen owner;

    CalibrationHideTask(final CalibrationScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        CalibrationScreen.calibrationPanel.setVisibility(View.GONE);
    }
}
