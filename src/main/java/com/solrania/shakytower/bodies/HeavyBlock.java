package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;

/**
 * Block with very low friction.
 */
public final class HeavyBlock extends BrickBase {
  /**
   * Constructor for arbitrary sized blocks.
   * 
   * @param width block dimension
   * @param height block dimension
   */
  public HeavyBlock(final float width, final float height) {
    super(width, height, true);
  }

  /**
   * Constructor for arbitrary shaped blocks.
   * 
   * @param corners block shape
   */
  public HeavyBlock(final Trail corners) {
    super(corners, true);
  }

  /**
   * Assigned after super.init() so these values replace the base defaults. Friction .01 lets the
   * block slide on whatever it rests on.
   */
  @Override
  protected final void init() {
    super.init();
    friction = .01F;
    layer = 95;
  }
}
