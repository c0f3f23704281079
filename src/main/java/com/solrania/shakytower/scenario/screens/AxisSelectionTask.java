package com.solrania.shakytower.scenario.screens;

import android.widget.AdapterView;

import com.solrania.shakytower.tilt.AxisMode;

/**
 * Applies the chosen axis to the sensors, so the preview pendant follows it at once. The profile
 * keeps it only when FINISH is pressed.
 */
final class AxisSelectionTask implements Runnable
{
    final CalibrationScreen owner;
    private final AdapterView<?> spinner;

    AxisSelectionTask(final CalibrationScreen owner, final AdapterView<?> spinner)
    {
        this.owner = owner;
        this.spinner = spinner;
    }

    @Override
    public final void run()
    {
        final AxisMode mode = AxisMode.fromValue(this.spinner.getSelectedItemPosition());
        this.owner.sensor.setAxisMode(mode);
        if (this.owner.finalSensor != null) {
            this.owner.finalSensor.setAxisMode(mode);
        }
    }
}
