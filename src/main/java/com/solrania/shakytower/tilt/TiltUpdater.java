/*
 * Runnable that applies the latest steering angle to a level's TiltIndicator and BrickTower,
 * optionally smoothing it over the last four values.
 */
package com.solrania.shakytower.tilt;

import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.hud.TiltIndicator;
import com.solrania.shakytower.scenario.events.LevelScene;

/**
 * Sends the stored tilt angle to the game state.
 */
public final class TiltUpdater implements Runnable {
  float previousSteering = 0;
  public float steering = 0;
  public boolean calibrating;
  public boolean smoothingEnabled = false;

  private float[] history = new float[4];

  private final TiltIndicator world;
  private final BrickTower listener;

  public TiltUpdater(final LevelScene scene) {
    this.listener = scene.brickTower;
    this.world = scene.dimmer;
  }

  /**
   * Fills the three older slots with the newest value, so averaging restarts from the last value.
   */
  public final void resetHistory() {
    for (int i = 0 ; i < 3; i++) {
      this.history[i] = this.history[3];
    }
  }

  @Override
  public final void run() {
    float newSteering = this.steering;
    // Example: with history 0,0,0,10 and steering 40, the jump is capped to 30. The history
    // becomes 0,0,10,30, and the output is 10.
    if (this.smoothingEnabled) {
      newSteering = this.steering;
      //Anti spike normalization
      if (this.history[3] - newSteering > 20) {
        newSteering = this.history[3] - 20;
      } else if (this.history[3] - newSteering < -20) {
        newSteering = this.history[3] + 20;
      }

      for (int i = 0; i < 3; i++) {
        this.history[i] = this.history[i + 1];
      }
      this.history[3] = newSteering;
      float sum = 0;
      for (int i = 0; i < 4; i++) {
        sum += this.history[i];
      }
      newSteering = sum / 4;
    }
    this.world.setTilt(newSteering * 0.0111f);
    this.world.setEngaged(this.calibrating);
    // The cast truncates toward zero, so 10.9 becomes 10 and -10.9 becomes -10.
    this.listener.setPhase((int) newSteering);
  }
}
