package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FloatTween;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.game.LevelManager;

/**
 * Basic checkpoint trigger.
 */
public final class TimedCheckpointBlock extends BrickBase {
  // Variables
  private final FloatTween fade = new FloatTween(0);
  private final TrailSegment sprite3;
  boolean triggered;
  private final int frameId;

  /**
   * Constructor - Checkpoint state.
   * 
   * @param width block dimension
   * @param height block dimension
   * @param index offset of the marker frame
   */
  public TimedCheckpointBlock(final float width, final float height, final int index) {
    super(width, height, false);
    state = BrickType.FREEZED_CHECKPOINT;

    // The marker is 35% of the block width and half its height, and it is centred so moveTo
    // places its middle on the block.
    sprite3 = new TrailSegment(width * .35f, height * .5f);
    sprite3.setCentered(true);
    
    // Marker frames start at 16: index 0 gives 16, index 3 gives 19. The value is passed to
    // batchSprite in update.
    frameId = index + 16;
    triggered = false;
    // Fades from 0 to 255 over 1000. When it finishes, the listener sets triggered, which stops
    // the alpha updates in setFrame.
    fade.animateTo(255, 1000);
    fade.setListener(new CheckpointListener(this));
  }

  @Override
  protected final void init() {
    super.init();
    layer = 119;
    density = 2f;
    scaled = false;
    enabled = false;
    expiring = false;

    if (LevelManager.selectedTile != null) {
      LevelManager.selectedTile.buildSprite(this);
    } else {
      red = 120;
      green = 190;
      blue = 120;
    }
  }

  @Override
  public final void update() {
    SceneRenderer.batchSprite(layer, sprite, 2);
    SceneRenderer.batchSprite(frameId, sprite3, 2);
  }

  @Override
  public final void moveToKeepingAngle(final float x, final float y) {
    super.moveToKeepingAngle(x, y);
    sprite3.moveTo(x, y);
  }

  @Override
  public final void moveTo(final float x, final float y, final float angle) {
    super.moveTo(x, y, angle);
    sprite3.moveTo(x, y);
  }
  
  @Override
  public final void setFrame(final int delta2) {
    super.setFrame(delta2);
    // Once triggered, both alphas stay at the last value the fade produced.
    if (!triggered) {
      fade.update(delta2);
      sprite.setAlpha((int) fade.value);
      // The marker runs at half the block alpha, e.g. 200 gives 100.
      sprite3.setAlpha((int) fade.value / 2);
    }
  }
}
