/*
 * Stores the latest readings of one sensor type for CompassTiltListener. On accelerometer events
 * only, it tells CompassTiltListener to recompute the orientation.
 */
package com.solrania.shakytower.tilt;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorValueListener implements SensorEventListener {
  /**
   * Starts at ones, so getValues never returns null before the first event.
   */
  private float[] values = new float[]{1, 1, 1};
  private int sensorType;
  private CompassTiltListener owner;

  public SensorValueListener(final int valueType,
                             final CompassTiltListener owner) {
    this.sensorType = valueType;
    this.owner = owner;
  }

  @Override
  public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    return;
  }

  @Override
  public final void onSensorChanged(final SensorEvent event) {
    if (event.sensor.getType() == this.sensorType) {
      // The values are copied because the platform may reuse the event's array after the callback.
      this.values = event.values.clone();
      if (this.sensorType == Sensor.TYPE_ACCELEROMETER) {
        this.owner.updateOrientation();
      }
    }
  }

  public final float[] getValues() {
    return this.values;
  }
}
