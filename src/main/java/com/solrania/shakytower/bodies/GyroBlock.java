package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

/**
 * Gyro block.
 */
public final class GyroBlock extends BrickBase {

  /**
   * Constructor for arbitrary sized blocks.
   * 
   * @param width block dimension
   * @param height block dimension
   */
  public GyroBlock(final float width, final float height) {
    super(width, height, true);
  }

  /**
   * Constructor for arbitrary shaped blocks.
   * 
   * @param corners block shape
   */
  public GyroBlock(final Trail corners) {
    super(corners, true);
  }

  @Override
  protected final void init() {
    super.init();
    layer = 95;

    // Assigned after super.init() so these replace the base defaults; the block is hidden and
    // carries a bluish tint.
    hidden = true;
    red = 155;
    green = 155;
    blue = 255;
    
    density = .5f;
    state = BrickType.GYRO;
  }
}
