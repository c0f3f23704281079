package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickType;

/**
 * Plain numbered checkpoint: reaching it only moves the start points, it freezes nothing.
 */
public final class NormalCheckpoint extends Checkpoint {

  /**
   * Constructor - Must specify location for the checkpoint.
   * 
   * @param number checkpoint number, 1 to 9
   * @param width block dimension
   * @param height block dimension
   */
  public NormalCheckpoint(final int number, final float width, final float height) {
    super(number, width, height);
    layer = 105;
    glowColor = 105;
    state = BrickType.NORMAL_CHECKPOINT;
  }
}
