/*
 * Effect block that shows a colored glow segment and, when its effects are applied, turns on scene
 * tinting with its stored color. setColor stores the color, gives the sprite a lighter shade and
 * the glow the exact color; setFrame keeps the glow alpha tracking the parent's alpha2 until
 * fadeComplete is set.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.scenario.events.LevelScene;

/**
 * Special effect trigger that tints the scene when its effects are applied.
 *
 */
public final class TintedBlock extends EffectBlock {
  // Variables
  private final LevelScene scenario;
  /**
   * This red hides the inherited color field of the same name; setColor and applyEffects use this
   * short copy.
   */
  private short red = 255;
  private short green2 = 255;
  private short blue2 = 255;
  private final TrailSegment glow2;
  
  /**
   * Constructor for arbitrary shaped blocks.
   * @param width
   * @param height
   * @param parent
   * @param scene
   */
  public TintedBlock(final float width, final float height, final BrickTower parent, 
      final LevelScene scene) {
    super(width, height, parent, false);
    scenario = scene;

    layer = 106;
    // The glow is a square of half the smaller side, e.g. a 60 by 40 block gets a 20 by 20 glow.
    final float dimension = Math.min(width, height) / 2;
    glow2 = new TrailSegment(dimension, dimension);
    glow2.blended = false;
  }
  
  @Override
  public final void moveTo(final float x, final float y, final float angle) {
    super.moveTo(x, y, angle);
    glow2.moveTo(x, y);
  }
  
  @Override
  public final void update() {
    SceneRenderer.batchSprite(layer, sprite, 2);
    SceneRenderer.batchSprite(106, glow2, 2);
  }

  public final void setColor(final int r, final int g, final int b) {
    red = (short) r;
    green2 = (short) g;
    blue2 = (short) b;
    // The sprite gets the midpoint toward white, e.g. (0, 100, 200) becomes (127, 177, 227).
    sprite.setColor((r + 255) / 2, (g + 255) / 2, (b + 255) / 2);
    glow2.setColor(r, g, b);
  }
  
  @Override
  public final void setFrame(final int delta2) {
    super.setFrame(delta2);
    if (!fadeComplete) {
      glow2.setAlpha((int) alpha2.value);
    }
  }
  
  @Override
  protected final void applyEffects() {
    super.applyEffects();
    
    SceneRenderer.enableTint();
    // The scene receives the stored color, not the lightened sprite color.
    scenario.setTint(red, green2, blue2, true);
  }
}
