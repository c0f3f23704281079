/*
 * Fallback tilt source that combines accelerometer and magnetic-field readings. Two
 * SensorValueListener wrappers store each sensor's latest values. Each accelerometer event calls
 * updateOrientation, which derives orientation angles through SensorManager and publishes a
 * steering angle. During calibration it samples roll and pitch instead.
 */
package com.solrania.shakytower.tilt;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solrania.shakytower.scenario.events.LevelScene;

public final class CompassTiltListener extends TiltSensorBase {
  private float[] rotationMatrix = new float[9];
  private float[] angles = new float[3];
  private SensorValueListener accelerometerListener;
  private SensorValueListener magneticListener;

  public CompassTiltListener(final LevelScene config,
                             final int mode, final boolean calibrating) {
    super(config, mode, calibrating);
    this.accelerometerListener = new SensorValueListener(Sensor.TYPE_ACCELEROMETER, this);
    this.magneticListener = new SensorValueListener(Sensor.TYPE_MAGNETIC_FIELD, this);
  }

  public final SensorEventListener getAccelerometerListener() {
    return this.accelerometerListener;
  }

  public final SensorEventListener getMagneticListener() {
    return this.magneticListener;
  }

  /**
   * Does nothing; only the wrapper listeners are registered with the sensor manager.
   */
  @Override
  public final void onSensorChanged(final SensorEvent event) {
    return;
  }

  final void updateOrientation() {
    float t = 0, p = 0;

    final float[] gravValues = this.accelerometerListener.getValues();
    final float[] magValues = this.magneticListener.getValues();
    if (magValues != null && gravValues != null) {
      SensorManager.getRotationMatrix(this.rotationMatrix, null, gravValues, magValues);
      SensorManager.getOrientation(this.rotationMatrix, this.angles);
      // The angles are in radians and are scaled by -60, so a roll of 0.5 rad gives -30.
      t = -this.angles[this.axis] * 60;
      this.sensorValue = t;
    }
    if (this.calibrating) {
      p = -this.angles[2] * 60;
      t = -this.angles[1] * 60;
      this.addSample(p, t);
    }

    // During calibration the sensor value equals the stored tilt, which makes the steering angle
    // 0.
    if (this.calibrating) {
      t = tilt[this.axis];
      this.sensorValue = t;
    }

    if (this.config != null) {
      this.publishTilt();
    }

  }

}
