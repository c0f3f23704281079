package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

/**
 * Block with extremely high friction.
 */
public final class MercuryBlock extends BrickBase {
  // Variables
  private int elapsedTime = 0;
  /**
   * The first interval is nextInt(1000) + 500, while later ones use nextInt(1500) + 500.
   */
  private int interval = FastMath.nextInt(1000) + 500;

  /**
   * Constructor for arbitrary sized blocks.
   * 
   * @param width block dimension
   * @param height block dimension
   */
  public MercuryBlock(final float width, final float height) {
    super(width, height, true);
    releaseBody();
  }

  /**
   * Constructor for arbitrary shaped blocks.
   * 
   * @param corners block shape
   */
  public MercuryBlock(final Trail corners) {
    super(corners, true);
    releaseBody();
  }

  @Override
  protected final void init() {
    super.init();
    // Friction 30, against .01 for HeavyBlock, so this block grips whatever it touches.
    friction = 30f;
    paused = true;
    layer = 98;
    state = BrickType.MERCURY;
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
        interval = FastMath.nextInt(1500) + 500;
        
        // Alternates startFrame between 98 and 364. Any other starting value switches to 364 on
        // the first toggle.
        if (startFrame == 364) {
          startFrame = 98;
        } else {
          startFrame = 364;
        }
      }
    }
  }
}
