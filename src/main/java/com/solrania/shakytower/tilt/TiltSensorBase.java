/*
 * Shared tilt logic for both sensor listeners. In calibration mode, subclasses feed samples
 * through addSample until enough are held, and the averages then become the zero point in the
 * static tilt array. Otherwise the zero point comes from PlayerProfile. getSteeringAngle turns
 * each reading into a clamped, sign-adjusted, scaled angle, which publishTilt queues for the
 * renderer through a TiltUpdater. Because tilt is static, every instance reads and writes the same
 * zero point.
 */
package com.solrania.shakytower.tilt;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.view.Surface;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.scenario.events.LevelScene;

public abstract class TiltSensorBase implements SensorEventListener {
  /**
   * Calibration readings, indexed by axis. Once enough samples are
   * collected, the `tilt' variable is set to their average.
   */
  private final float[][] history = new float[3][7];
  private int sampleCount = 0;
  private int skippedSamples = 0;
  private int staleCount = 0;

  /**
   * Zero point per axis index (2 for X, 1 for Y), shared by all instances; index 0 is never
   * written here.
   */
  protected static float[] tilt = new float[3];

  private int sign;
  private TiltUpdater updater;
  protected float sensorValue;

  protected boolean calibrating;
  private final int mode;
  protected final LevelScene config;
  // Index into the sensor values: 2 for the X tilt, 1 for the Y tilt.
  protected int axis;

  public TiltSensorBase(final LevelScene config,
                        final int mode, final boolean calibrating) {
    this.config = config;
    if (config != null) {
      this.updater = new TiltUpdater(config);
    }
    this.mode = mode;
    // mode must be set before configureFromMode reads it. A calibrating listener always follows
    // the screen rotation, while others use the axis saved in the profile.
    if (calibrating) {
      this.configureFromMode();
    } else {
      this.setAxisMode(PlayerProfile.getInstance().getSnsAxis());
    }
    this.calibrating = calibrating;
    tilt[2] = calibrating ? 0f : PlayerProfile.getInstance().getSnsCorrX();
    tilt[1] = !calibrating ? PlayerProfile.getInstance().getSnsCorrY() : 0f;
  }

  @Override
  public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
  }
  
  /**
   * Averages the first sampleCount entries of one axis and clamps the result to [-30, 30]. For
   * example, samples 40 and 50 give 45, which is returned as 30. With no samples it returns 0.
   */
  private float averageAxis(final int aixs) {
    float sumTilt = 0 ;
    for (int i = 0; i < this.sampleCount; i++) {
      sumTilt += this.history[aixs][i];
    }
    float average = 0;
    if (this.sampleCount > 0) {
      average = sumTilt / this.sampleCount;
      if (average < -30) { //Staying in limits
        average = -30;
      }
      if (average > 30) {
        average = 30;
      }
    }
    return average;
  }

  public final boolean isActive() {
    return !this.calibrating;
  }

  public final void setSmoothingEnabled(final boolean enabled) {
    if (this.updater != null) {
      this.updater.smoothingEnabled = enabled;
    }
  }

  public final float getTiltX() {
    // history.length is the row count, 3. So while fewer than three samples exist, the zero point
    // is replaced by the running average, which is 0 when no samples have been taken.
    if (this.sampleCount < this.history.length ) {
      tilt[2] = this.averageAxis(2);
    }
    return tilt[2];
  }

  public final float getTiltY() {
    if (this.sampleCount < this.history.length ) {
      tilt[1] = this.averageAxis(1);
    }
    return tilt[1];
  }


  protected final void addSample(final float x, final float y) {
    // Up to 12 all-zero samples are dropped; any later ones are stored.
    if (x == 0f && y == 0f ) {
      if (this.skippedSamples < 12) { //skip first values that are 0	
        this.skippedSamples++;
        return;
      }
    }
    this.history[2][this.sampleCount] = x;
    this.history[1][this.sampleCount] = y;
    this.sampleCount++;
    // The third accepted sample ends calibration, fixes the zero point from the averages and
    // resets the updater's smoothing history.
    if (this.sampleCount >= this.history.length) {
      this.calibrating = false;
      tilt[1] = this.averageAxis(1);
      tilt[2] = this.averageAxis(2);
      if (this.updater != null) {
        this.updater.resetHistory();
      }
    }
  }

  protected final void publishTilt() {
    if (this.updater != null) {
      // These fields are set on the shared updater before it is queued, and its run reads them
      // later.
      this.updater.steering = this.getSteeringAngle();
      this.updater.calibrating = this.calibrating;
      SceneRenderer.queueEvent(this.updater);
    }
  }

  public final float getSteeringAngle() {
    // Example: a reading of 10, zero point 4, sign -1 and sensitivity 2 give -12. Results beyond
    // ±87 are clamped.
    float adjTilt = this.sign * (this.sensorValue - tilt[this.axis]);
    final float sens = this.config != null ?
                       this.config.zoom :
                       PlayerProfile.getInstance().getSensitivity() ;
    adjTilt *= sens;
    if (adjTilt > 87) {
      adjTilt = 87;
    } else if (adjTilt < -87) {
      adjTilt = -87;
    }
    return adjTilt;
  }

  /**
   * Rotations 0 and 180 use axis 2, and 90 and 270 use axis 1, with 180 and 270 negated. Any other
   * value leaves axis and sign as they were.
   */
  private void configureFromMode() {
    switch(this.mode) {
      case Surface.ROTATION_0: {
        this.axis = 2;
        this.sign = 1;
        break;
      }
      case Surface.ROTATION_90: {
        this.axis = 1;
        this.sign = 1;
        break;
      }
      case Surface.ROTATION_180: {
        this.axis = 2;
        this.sign = -1;
        break;
      }
      case Surface.ROTATION_270: {
        this.axis = 1;
        this.sign = -1;
        break;
      }
    }
  }

  public final void setAxisMode(final AxisMode mode) {
    switch (mode) {
      case AUTODETECT: {
        this.configureFromMode();
        break;
      }
      case X: {
        this.axis = 2;
        this.sign = 1;
        break;
      }
      case Y: {
        this.axis = 1;
        this.sign = 1;
        break;
      }
      case REVERSE_X: {
        this.axis = 2;
        this.sign = -1;
        break;
      }
      case REVERSE_Y: {
        this.axis = 1;
        this.sign = -1;
        break;
      }
    }
  }
}
