package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

/**
 * Dense block that periodically toggles its sprite.
 */
public final class GlueBlock extends BrickBase {
  // Variables
  private int elapsedTime = 0;
  /**
   * Time until the next sprite toggle: nextInt(2000) + 1000, drawn again after each toggle.
   */
  private int interval = FastMath.nextInt(2000) + 1000;

  /**
   * Constructor for arbitrary sized blocks.
   * 
   * @param width block dimension
   * @param height block dimension
   */
  public GlueBlock(final float width, final float height) {
    super(width, height, true);
    releaseBody();
  }

  /**
   * Constructor for arbitrary shaped blocks.
   * 
   * @param corners block shape
   */
  public GlueBlock(final Trail corners) {
    super(corners, true);
    releaseBody();
  }
  
  /**
   * Called from both constructors. Drawing is handed to the engine, which batches this block's
   * sprite as its quad, starting at the current layer.
   */
  private void releaseBody() {
    // Render through the animated sprite instead of the default drawing
    visible = false;
    startFrame = layer;
    quad = sprite;
  }

  @Override
  protected final void init() {
    super.init();
    density = 1000f;
    restitution = 0;
    friction = .5f;
    layer = 100;
    state = BrickType.GLUE;
  }

  @Override
  public final void setFrame(final int delta) {
    super.setFrame(delta);
    // Timing only advances while a physics body exists.
    if (body != null) {
      elapsedTime += delta;
      if (elapsedTime > interval) {
        // Subtracting keeps the overshoot: elapsed 1600 against interval 1500 leaves 100 toward
        // the next interval.
        elapsedTime -= interval;
        interval = FastMath.nextInt(2000) + 1000;
        sprite.toggleVisible();
      }
    }
  }
}
