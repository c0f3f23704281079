/*
 * Handles orientation-sensor events. While TiltSensorBase is calibrating, it feeds samples from
 * value indexes 2 and 1. After that, it publishes a steering angle from the configured axis.
 * Outside calibration it also watches for a sensor stuck on its first reading, and asks the owning
 * OrientationSensors to recalibrate.
 */
package com.solrania.shakytower.tilt;

import android.hardware.SensorEvent;
import android.util.Log;

import com.solrania.shakytower.scenario.events.LevelScene;

public final class AccelerometerTiltListener extends TiltSensorBase {
  private OrientationSensors callback;
  private boolean initialized = false;
  private float firstValue = 0;
  private int stuckCount = 0;
  private int stuckLimit;
  private int stuckLimitAtZero;
  private boolean watching = true;

  public AccelerometerTiltListener(final LevelScene config,
                                   final int mode, final boolean calibrating,
                                   final OrientationSensors callback) {
    super(config, mode, calibrating);
    this.callback = callback;
    // The limits come from the constructor's calibrating flag. They only apply once calibration
    // has ended, because watching is skipped while calibrating.
    this.stuckLimit = this.calibrating ? 30 : 60;
    this.stuckLimitAtZero = this.calibrating ? 35 : 70;
  }

  @Override
  public final void onSensorChanged(final SensorEvent event) {
    this.sensorValue = event.values[this.axis];
    if (this.calibrating) {
      this.addSample(event.values[2], event.values[1]);
    } else if (this.watching) {
      if (!this.initialized) {
        this.firstValue = this.sensorValue;
        this.initialized = true;
      } else {
        // The first reading that differs from the first value ends watching for good.
        if (this.firstValue == this.sensorValue) {
          this.stuckCount++;
        } else {
          this.stuckCount = 0;
          this.watching = false;
        }
        if ((this.stuckCount > this.stuckLimit && this.sensorValue != 0.0f)
         || (this.stuckCount > this.stuckLimitAtZero && this.sensorValue == 0.0f)) {
          Log.i("Sensor event", "Stuck value detected (" + this.sensorValue + ")");
          this.callback.recalibrate();
        }
      }
    }
    // While still calibrating, the reading is replaced by the stored tilt, so the steering angle
    // is 0.
    if (this.calibrating) {
      this.sensorValue = tilt[this.axis];
    }

    if (this.config != null) {
      this.publishTilt();
    }
  }
}
