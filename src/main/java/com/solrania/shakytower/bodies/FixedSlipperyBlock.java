package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.game.LevelManager;

/**
 * Fixed block of the slippery type.
 */
public final class FixedSlipperyBlock extends BrickBase {

  /**
   * Constructor for arbitrary sized blocks.
   * 
   * @param width block dimension
   * @param height block dimension
   */
  public FixedSlipperyBlock(final float width, final float height) {
    super(width, height, false);
  }

  /**
   * Constructor for arbitrary shaped blocks.
   * 
   * @param corners block shape
   */
  public FixedSlipperyBlock(final Trail corners) {
    super(corners, false);
  }

  @Override
  protected final void init() {
    super.init();

    // Properties
    layer = 119;
    // These flags are set after super.init() so they replace the base defaults; the block also
    // keeps no density.
    density = 0f;
    scaled = false;
    enabled = false;
    expiring = false;
    paused = true;
    state = BrickType.FIXED_SLIPPERY;
    
    // A selected tile supplies the colours; without one the block falls back to a neutral grey
    // (150, 150, 150).
    if (LevelManager.selectedTile != null) {
      LevelManager.selectedTile.buildSprite(this);
    } else {
      red = 150;
      green = 150;
      blue = 150;
    }
  }

  /**
   * Left empty so none of the base per-frame logic runs for this block.
   */
  @Override
  public final void setFrame(final int delta) {
  }
}
