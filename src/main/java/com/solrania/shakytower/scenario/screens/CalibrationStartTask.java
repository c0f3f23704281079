/*
 * Begins calibration on the screen reached through its listener: sets calibrating, which makes
 * onUpdate count down, and starts the first sensor.
 */
package com.solrania.shakytower.scenario.screens;

final class CalibrationStartTask implements Runnable {
    final CalibrationStartListener owner;

    CalibrationStartTask(final CalibrationStartListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.calibrating = true;
        this.owner.owner.sensor.startSensing(true);
    }
}
