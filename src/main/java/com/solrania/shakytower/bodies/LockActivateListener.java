/*
 * Second stage of a lock's release: when the first pulse tween finishes, it chains the release
 * listener onto that same pulse and starts growing the ring while fading the lock.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.TweenListener;
import com.solrania.shakytower.BrickTower;

/**
 * Starts the lock's fade-out once its first pulse completes.
 *
 */
final class LockActivateListener implements TweenListener {
  private final LockBlock lock;
  private final BrickTower world;
  final LockBlock owner;

  /**
   * @param lockBlock
   * @param tower
   */
  LockActivateListener(final LockBlock lockBlock, final LockBlock lock, 
      final BrickTower tower) {
    owner = lockBlock;
    this.lock = lock;
    world = tower;
  }

  @Override
  public final void onComplete() {
    // The new listener fires when this 500 ms grow to 1.5 completes.
    owner.pulse.setListener(new LockReleaseListener(this, lock, world));
    owner.pulse.animateTo(1.5f, 500);
    owner.fade.animateTo(0, 500);
  }
}
