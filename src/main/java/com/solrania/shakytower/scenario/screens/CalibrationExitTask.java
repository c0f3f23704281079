package com.solrania.shakytower.scenario.screens;

/**
 * Back on a screen whose calibration is already stored leaves it as the back button does.
 */
final class CalibrationExitTask implements Runnable
{
    final CalibrationScreen owner;

    CalibrationExitTask(final CalibrationScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        this.owner.goBack();
    }
}
