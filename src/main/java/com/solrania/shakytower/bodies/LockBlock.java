/*
 * A fixed lock brick that, once visited by the tower, plays a two-stage animation and then removes
 * itself. visit unlocks it and shrinks pulse to 0.8; LockActivateListener then grows pulse to 1.5
 * while fade runs to 0; LockReleaseListener finally removes the lock from the scene and the tower.
 * setFrame advances both tweens only after unlock, turning them into sprite and ring alpha and
 * ring size.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FloatTween;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.bricks.BrickVisitor;
import com.solrania.shakytower.game.LevelManager;

/**
 * Lock block that pulses, fades out and is removed from the tower once visited.
 *
 */
public final class LockBlock extends BrickBase implements BrickVisitor {
  // Variables
  private int colorIndex;
  /**
   * Package-private; LockActivateListener retargets both tweens through its owner field.
   */
  final FloatTween fade = new FloatTween(1);
  final FloatTween pulse = new FloatTween(1);
  private boolean locked = true;
  /**
   * Peak alphas: fade.value, running from 1 down to 0, scales the sprite from 200 and the ring
   * from 255.
   */
  private int alpha3 = 200;
  private int maxAlpha = 255;
  private TrailSegment ring;
  private float ringScaleX, ringScaleY;

  /**
   * Constructor for arbitrary shaped blocks.
   * 
   * @param width block dimension
   * @param height block dimension
   */
  public LockBlock(final float width, final float height) {
    super(width, height, false);
    layer = 119;
    state = BrickType.LOCK;

    ring = new TrailSegment(100, 100);
    fitSprite(ring, width, height, .9f, .8f, 100);
    // The fitted ring size is kept as the base that pulse multiplies, so pulsing scales from it
    // rather than compounding.
    ringScaleX = ring.sizeX;
    ringScaleY = ring.sizeY;
    ring.setScalable(true);
    sprite.setAlpha(alpha3);
  }

  @Override
  public final void moveToKeepingAngle(final float x, final float y) {
    super.moveToKeepingAngle(x, y);
    ring.moveTo(x, y);
  }

  @Override
  public final void moveTo(final float x, final float y, final float angle) {
    super.moveTo(x, y, angle);
    ring.moveTo(x, y);
  }

  @Override
  public final void update() {
    // The parent update is not called; the lock draws only as these two batches, the sprite on its
    // layer and the ring on 117.
    SceneRenderer.batchSprite(layer, sprite, 2);
    SceneRenderer.batchSprite(117, ring, 2);
  }

  @Override
  protected final void init() {
    super.init();
    // Properties
    scaled = false;
    enabled = false;
    expiring = false;
    paused = true;
    
    if (LevelManager.selectedTile != null) {
      LevelManager.selectedTile.buildSprite(this);
    }
  }

  @Override
  public final void setFrame(final int delta) {
    super.setFrame(delta);
    // Tweens stay frozen until visit; e.g. with fade.value 0.5 and pulse 1.2, the sprite alpha is
    // 100, the ring alpha 127 and the ring 1.2 times its base size.
    if (!locked) {
      fade.update(delta);
      pulse.update(delta);
      sprite.setAlpha((int) (fade.value * alpha3));
      ring.setAlpha((int) (fade.value * maxAlpha));
      ring.setSize(ringScaleX * pulse.value, ringScaleY * pulse.value);
    }
  }

  @Override
  public final void visit(final BrickTower world) {
    locked = false;
    // Completion of this 500 ms shrink to 0.8 hands control to LockActivateListener.
    pulse.animateTo(0.8f, 500);
    pulse.setListener(new LockActivateListener(this, this, world));
  }

  public final void setColorIndex(final int index) {
    this.colorIndex = index;
    
    switch (index) {
      case 1: 
        red = 255;
        green = 255;
        blue = 255;
        break;
      case 2: 
        red = 255;
        green = 255;
        blue = 50;
        break;
      case 3: 
        red = 235;
        green = 50;
        blue = 50;
        break;
      case 4: 
        red = 50;
        green = 255;
        blue = 50;
        break;
      case 5: 
        red = 100;
        green = 100;
        blue = 255;
        break;
      case 6: 
        red = 255;
        green = 50;
        blue = 255;
        break;
      case 7: 
        red = 50;
        green = 255;
        blue = 255;
        break;
      case 8: 
        red = 255;
        green = 165;
        blue = 10;
        break;
      case 9: 
        red = 125;
        green = 125;
        blue = 125;
        break;
    }
    sprite.setColor(red, green, blue);
    // The ring gets the midpoint toward white, e.g. index 3 (235, 50, 50) gives a ring of (245,
    // 152, 152); an index outside 1 to 9 reuses the current color fields.
    ring.setColor((red + 255) / 2, (green + 255) / 2, (blue + 255) / 2);
  }
  
  public final int getColorIndex() {
    return colorIndex;
  }
}
