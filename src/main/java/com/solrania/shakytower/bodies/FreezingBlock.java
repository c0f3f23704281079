/*
 * A checkpoint variant that adds a translucent glow segment, 80% of the block's size, which is
 * queued on layer 119 ahead of the parent's drawing and follows the block through both move calls
 * overridden here.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.game.LevelManager;

/**
 * Checkpoint block designed to freeze the attached bricks.
 */
public final class FreezingBlock extends Checkpoint {
  // Constants
  private final TrailSegment glow;

  /**
   * Constructor - Must specify location for the checkpoint.
   * 
   * @param width block dimension
   * @param height block dimension
   * @param trigger
   */
  public FreezingBlock(final int trigger, final float width, final float height) {
    super(trigger, width, height);
    layer = 106;
    glowColor = 106;
    state = BrickType.FREEZING_CHECKPOINT;
    
    // Glow is 80% of the block on each axis, e.g. a 50 by 20 block gets a 40 by 16 glow; the tile
    // only draws into it when one is selected.
    glow = new TrailSegment(width * .8f, height * .8f);
    if (LevelManager.selectedTile != null) {
      LevelManager.selectedTile.draw(glow);
    }
    glow.setAlpha(100);
    this.enabled = false;
  }

  @Override
  public final void update() {
    // The glow is queued on layer 119 before the parent's update runs, apart from this block's own
    // layer 106.
    SceneRenderer.batchSprite(119, glow, 2);
    super.update();
  }
  
  @Override
  public final void moveToKeepingAngle(final float x, final float y) {
    super.moveToKeepingAngle(x, y);
    glow.moveTo(x, y);
  }
  
  @Override
  public final void moveTo(final float x, final float y, final float angle) {
    super.moveTo(x, y, angle);
    // Unlike moveToKeepingAngle, this path passes the angle, so the glow also rotates with the
    // block.
    glow.setTransform(x, y, angle);
  }
}
