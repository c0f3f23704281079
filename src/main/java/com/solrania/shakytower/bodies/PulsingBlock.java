package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;

/**
 * Cycling block that is turned OFF and ON according to a timer loop.
 */
public final class PulsingBlock extends BrickBase {

  // Constants
  private static final int DELTA_LIMIT = 6200;
  /**
   * One cycle in delta units: flicker below 300, steady visible 300..4300, flicker 4300..4700,
   * dimmed 4700..6200. Starting at 300 opens in the steady visible phase.
   */
  private static final int TARGET_1_START = 300;
  private static final int TARGET_2_START = 4300;
  private static final int TARGET_2_FADE = 4700;
  private static final int TARGET_3_END = 6200;

  // Variables
  private long elapsed2 = TARGET_1_START;
  private boolean visible3 = true;

  /**
   * Constructor for arbitrary sized blocks.
   * 
   * @param width block dimension
   * @param height block dimension
   */
  public PulsingBlock(final float width, final float height) {
    super(width, height, true);
  }

  /**
   * Constructor for arbitrary shaped blocks.
   * 
   * @param corners block shape
   */
  public PulsingBlock(final Trail corners) {
    super(corners, true);
  }

  @Override
  protected final void init() {
    super.init();
    layer = 95;
  }

  @Override
  public final void update() {
    if (visible3) {
      // The off phase draws at alpha 40 rather than 0, so the block stays faintly visible.
      sprite.setAlpha(255);
    } else {
      sprite.setAlpha(40);
    }
    SceneRenderer.batchSprite(layer, sprite, 2);
  }

  @Override
  public final void setFrame(final int delta) {
    super.setFrame(delta);

    // Wrapping subtracts, so overshoot carries over: 6150 + 100 = 6250 becomes 50. Exactly 6200 is
    // not wrapped and counts as dimmed.
    elapsed2 += delta;
    if (elapsed2 > DELTA_LIMIT) {
      elapsed2 -= DELTA_LIMIT;
    }

    // Flicker during the transitions between the steady phases
    if (elapsed2 < TARGET_1_START
        || (elapsed2 > TARGET_2_START && elapsed2 < TARGET_2_FADE)) {
      // Toggles once per call, so how fast it flickers depends on how often setFrame runs.
      visible3 = !visible3;
    } else if (elapsed2 >= TARGET_1_START && elapsed2 <= TARGET_2_START) {
      visible3 = true;
    } else if (elapsed2 >= TARGET_2_FADE && elapsed2 <= TARGET_3_END) {
      visible3 = false;
    }
  }
}
