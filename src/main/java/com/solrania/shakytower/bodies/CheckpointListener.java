package com.solrania.shakytower.bodies;

import com.solrania.core.animation.TweenListener;

/** 
 * Marks the checkpoint as triggered once its fade-in completes.
 *
 */
final class CheckpointListener implements TweenListener {
  final TimedCheckpointBlock owner;

  /**
   * @param timedCheckpointBlock checkpoint to mark
   */
  CheckpointListener(final TimedCheckpointBlock timedCheckpointBlock) {
    owner = timedCheckpointBlock;
  }

  @Override
  public final void onComplete() {
    // Setting triggered stops setFrame from advancing the fade, which freezes alpha at its end
    // value.
    owner.triggered = true;
  }
}
