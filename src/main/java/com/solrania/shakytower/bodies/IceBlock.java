package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

/**
 * Block that flashes / glows and has low density.
 */
public final class IceBlock extends BrickBase {
  // Variables
  private int elapsedTime = 0;
  /**
   * The first interval adds 1000 to nextInt(2000); later ones add 2000 instead.
   */
  private int interval = FastMath.nextInt(2000) + 1000;

  /**
   * Constructor for arbitrary sized blocks.
   * 
   * @param width block dimension
   * @param height block dimension
   */
  public IceBlock(final float width, final float height) {
    super(width, height, true);
    releaseBody();
  }

  /**
   * Constructor for arbitrary shaped blocks.
   * 
   * @param corners block shape
   */
  public IceBlock(final Trail corners) {
    super(corners, true);
    releaseBody();
  }

  @Override
  protected final void init() {
    super.init();
    density = .05f;
    layer = 97;
    state = BrickType.ICE;
  }

  /**
   * Same hand-off as in GlueBlock: the engine draws the sprite as the quad, starting at the
   * current layer.
   */
  private void releaseBody() {
    visible = false;
    startFrame = layer;
    quad = sprite;
  }

  @Override
  public final void setFrame(final int delta) {
    super.setFrame(delta);
    if (body != null) {
      elapsedTime += delta;
      if (elapsedTime > interval) {
        elapsedTime -= interval;
        interval = FastMath.nextInt(2000) + 2000;
        
        // Alternates startFrame between 97 and 361. Any other starting value switches to 97 on the
        // first toggle.
        if (startFrame == 97) {
          startFrame = 361;
        } else {
          startFrame = 97;
        }
      }
    }
  }
}
