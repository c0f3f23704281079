/*
 * Final stage of a lock's release: run when the grow-and-fade pulse completes, it takes the lock
 * out of rendering and out of the tower's bricks, then asks the achievement tracker to recheck
 * group two.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.TweenListener;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.scenario.events.AchievementTracker;

/**
 * Removes the released lock from the scene and the tower, then checks achievements.
 *
 */
final class LockReleaseListener implements TweenListener {
  private final LockBlock lock;
  private final BrickTower world;
  final LockActivateListener parent;

  /**
   * @param lockActivateListener
   * @param tower
   */
  LockReleaseListener(final LockActivateListener lockActivateListener, final LockBlock lock, 
      final BrickTower tower) {
    parent = lockActivateListener;
    this.lock = lock;
    world = tower;
  }

  @Override
  public final void onComplete() {
    SceneRenderer.removeEntity(lock);
    world.removeBrickRef(lock);
    AchievementTracker.getInstance().checkGroupTwo();
  }
}
