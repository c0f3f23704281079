/*
 * Chooses and manages the tilt sensor source for a level. It first registers an
 * AccelerometerTiltListener on the orientation sensor. If that fails, it falls back to a
 * CompassTiltListener fed by the accelerometer and magnetic-field sensors, and shows an alert if
 * neither works. The outcome is stored in PlayerProfile's SnsNew flag, so later instances go
 * straight to the fallback path. The tilt, steering and axis-mode calls forward to the orientation
 * listener when it exists, otherwise to the compass one, and they return 0 until startSensing has
 * created a listener.
 */
package com.solrania.shakytower.tilt;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.events.LevelScene;

import java.util.List;

public final class OrientationSensors {
  private AccelerometerTiltListener accelerometerListener;
  private LevelScene settings;
  private boolean fastThresholds;
  private Sensor[] sensors = new Sensor[2];
  private SensorEventListener[] sensorListeners = new SensorEventListener[2];
  private SensorManager sensorManager;
  private CompassTiltListener compassListener;
  private boolean disabled = false;

  public OrientationSensors(final LevelScene settings,
                            final boolean fastThresholds) {

    this.settings = settings;
    this.fastThresholds = fastThresholds;
    this.sensorManager =
      (SensorManager) STActivity.getActivity().getSystemService(Context.SENSOR_SERVICE);
    // fastThresholds is also passed to the listeners as their calibrating flag. When it is set,
    // the stored fallback choice is cleared so the orientation sensor is tried again.
    if (fastThresholds) {
      PlayerProfile.getInstance().setSnsNew(false);
    }
    this.disabled = fastThresholds ? false : PlayerProfile.getInstance().isSnsNew();
  }

  /**
   * Registers the orientation sensor, falling back to the accelerometer
   * and magnetic field sensors when it cannot be used.
   *
   * @param force if true, re-creates the orientation listener even if one exists.
   */
  
  public final void startSensing(final boolean force) {
    // Success stores SnsNew false. Failure stores true and sets disabled, so later calls and later
    // instances skip straight to the two-sensor path.
    if (!this.disabled) {
      if (!this.registerOrientationListener(force)) {
        this.disabled = true;
        PlayerProfile.getInstance().setSnsNew(true);
        if (!this.registerSensorListeners()) {
          this.postNoSensorAlert();
        }
      } else {
        PlayerProfile.getInstance().setSnsNew(false);
      }
    } else if (!this.registerSensorListeners()) {
      this.postNoSensorAlert();
    }
    
  }

  /**
   * Dialogs must be built on the UI thread, so the alert is posted there.
   */
  private void postNoSensorAlert() {
    STActivity.game.getActivity().runOnUiThread(new NoSensorAlert(this));
  }

  private boolean registerSensorListeners() {
    // Each call builds a new compass listener, replacing any previous one.
    this.compassListener = new CompassTiltListener(this.settings,
                                      STActivity.getRotation(),
                                      this.fastThresholds);
    
    this.sensors[0] = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    this.sensors[1] = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

    this.sensorListeners[0] = this.compassListener.getAccelerometerListener();
    this.sensorListeners[1] = this.compassListener.getMagneticListener();

    int registered = 0;
    for (int i = 0; i < 2; i++) {
      if (this.sensors[i] != null) {
        // Each sensor gets up to five attempts, 25 ms apart; an interrupted sleep just moves on to
        // the next attempt.
        for (int tries = 0; tries < 5; tries++) {
          if (this.sensorManager.registerListener(this.sensorListeners[i],
                                            this.sensors[i],
                                            SensorManager.SENSOR_DELAY_GAME)) {
            registered++;
            break;
          } else {
            try {
              Thread.sleep(25);
            } catch (InterruptedException e) {
            }
          }
        }
      }
    }

    // One registered sensor is enough, so an accelerometer without a magnetic sensor still counts
    // as success.
    return registered > 0;
  }

  /**
   * Registers one listener on every orientation sensor. Returns false when no such sensor exists,
   * or when no registration succeeds.
   */
  private boolean registerOrientationListener(final boolean force) {
    boolean regged = false;
    final List<Sensor> sensors = this.sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
    // When the list is empty, the default orientation sensor, if any, is tried instead.
    if (sensors.isEmpty()) {
      final Sensor sensor =
        this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

      if (sensor != null) {
        sensors.add(sensor);
      }
    }

    if (!sensors.isEmpty()) {
      // The existing listener, along with its calibration state, is kept unless none exists or
      // force is set.
      if (this.accelerometerListener == null || force) {
        this.accelerometerListener = new AccelerometerTiltListener(
          this.settings,
          STActivity.getRotation(),
          this.fastThresholds,
          this);
      }

      for (Sensor sensor : sensors) {
        // The same listener is registered on every sensor in the list, with up to ten attempts 25
        // ms apart for each.
        for (int tries = 0; tries < 10; tries++) {
          if (this.sensorManager.
            registerListener(this.accelerometerListener,
                             sensor,
                             SensorManager.SENSOR_DELAY_GAME)) {

            regged = true;
            break;
          } else {
            try {
              Thread.sleep(25);
            } catch (InterruptedException e) {
            }
          }
        }
      }
    }
    // On total failure the listener is dropped, so the getters fall through to the compass
    // listener.
    if (!regged && this.accelerometerListener != null) {
      this.sensorManager.unregisterListener(this.accelerometerListener);
      this.accelerometerListener = null;
    }
    return regged;
  }

  /**
   * Unregisters all sensor listeners.
   *
   * @param destroy if true, also drops the listeners.
   */
  public final void stopSensing(final boolean destroy) {
    // Without destroy the listeners stay referenced, so a later startSensing(false) reuses the
    // orientation listener.
    if (this.accelerometerListener != null) {
      this.sensorManager.unregisterListener(this.accelerometerListener);
    }
    if (this.compassListener != null) {
      this.sensorManager.unregisterListener(this.compassListener.getAccelerometerListener());
      this.sensorManager.unregisterListener(this.compassListener.getMagneticListener());
    }
    if (destroy) {
      this.accelerometerListener = null;
      this.compassListener = null;
    }
  }

  /**
   * Only toggles TiltUpdater smoothing on whichever listeners exist; the listeners' own
   * calibrating state is unchanged.
   */
  public final void setCalibrating(final boolean state) {
    if (this.accelerometerListener != null) {
      this.accelerometerListener.setSmoothingEnabled(state);
    }
    if (this.compassListener != null) {
      this.compassListener.setSmoothingEnabled(state);
    }
  }

  /**
   * True once either listener has finished calibrating.
   */
  public final boolean isActive() {
    return (this.accelerometerListener != null && this.accelerometerListener.isActive())
        || (this.compassListener != null && this.compassListener.isActive());
  }

  
  /**
   * Called by AccelerometerTiltListener when its reading looks stuck. Setting disabled before
   * restarting sends startSensing straight to the accelerometer and magnetic-field path, and
   * SnsNew keeps that choice for later instances.
   */
  public final void recalibrate() {
    PlayerProfile.getInstance().setSnsNew(true);
    this.stopSensing(true);
    this.disabled = true;
    this.startSensing(true);
  }
  
  /**
   * The orientation listener wins when both exist; with neither, the tilt is 0.
   */
  public final float getTiltX() {
    if (this.accelerometerListener != null) {
      return this.accelerometerListener.getTiltX();
    } 
    if (this.compassListener != null) {
      return this.compassListener.getTiltX();
    }
    return 0;
  }
  
  public final float getTiltY() {
    if (this.accelerometerListener != null) {
      return this.accelerometerListener.getTiltY();
    }
    if (this.compassListener != null) {
      return this.compassListener.getTiltY();
    }
    return 0;
  }
  
  public final float getSteeringAngle() {
    if (this.accelerometerListener != null) {
      return this.accelerometerListener.getSteeringAngle();
    }
    if (this.compassListener != null) {
      return this.compassListener.getSteeringAngle();
    }
    return 0;
  }
  
  /**
   * The mode goes to only one listener, and the orientation one is preferred.
   */
  public final void setAxisMode(final AxisMode mode) {
    if (this.accelerometerListener != null) {
      this.accelerometerListener.setAxisMode(mode);
    } else if (this.compassListener != null) {
      this.compassListener.setAxisMode(mode);
    }
  }

}
