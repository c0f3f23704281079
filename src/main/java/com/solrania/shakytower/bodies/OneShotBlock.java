package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

/**
 * A base that takes its position only once.
 * 
 * The first position is applied directly to the quad; later moves are ignored.
 *
 */
public final class OneShotBlock extends BrickBase {
  
  // Variables
  private boolean landed = false;
  
  /**
   * Constructor for arbitrary sized blocks.
   * 
   * @param width block dimension
   */
  public OneShotBlock(final float width) {
    // Height is always 10; only the width varies.
    super(width, 10, false);
    sprite.clipped = false;
  }
  
  @Override
  protected final void init() {
    super.init();
    
    // Properties
    scaled = false;
    enabled = false;
    paused = true;
    expiring = false;
    layer = 96;
    
    if (LevelManager.selectedTile != null) {
      density = LevelManager.selectedTile.getBaseDensity();
    }
  }
  
  @Override
  public final void moveTo(final float x, final float y, final float angle) {
    // Only the first call positions the quad. Later calls are ignored, and the base moveTo is
    // never called.
    if (!landed) {
      landed = true;

      // Passes the width and twice the height (20 for the fixed height of 10) before the transform
      // is applied.
      sprite.setSize(width, height * 2);
      sprite.setTransform(x, y, angle);
    }
  }
  
  /**
   * Empty overrides: after landing, the block runs no per-frame logic and batches nothing.
   */
  @Override
  public final void setFrame(final int delta) {
  }

  @Override
  public final void update() {
  }
}
