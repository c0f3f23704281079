package com.solrania.shakytower.bodies;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickVisitor;

/**
 * Effect block with a level color that plays a sound when its effects are applied.
 */
public final class LevelBlock extends EffectBlock {
  // Variables
  private int level;

  /**
   * Constructor.
   * 
   * @param dimension edge size
   * @param parent tower of blocks
   */
  public LevelBlock(final float dimension, final BrickTower parent) {
    // The width is 90% of the edge: dimension 20 gives 18 by 20.
    super(dimension * 0.9f, dimension, parent, true);
    layer = 295;
    expiring = false;
  }

  /**
   * Registers a lock to be released by this block.
   * @param locker
   */
  public final void attach(final LockBlock locker) {
    // The lock is registered as an effect of this block; LockBlock.visit then starts its unlock
    // animation.
    addEffect((BrickVisitor) locker);
  }

  public final void setLevel(final int level) {
    this.level = level;
    
    // Levels 1..9 use the same palette as LockBlock.setColorIndex, so a level and a lock with the
    // same number match. Any other value keeps the current colour but still pushes it to both
    // quads.
    switch (level) {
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
    glow.setColor(red, green, blue);
  }
  
  public final int getLevel() {
    return level;
  }
  
  @Override
  protected final void applyEffects() {
    // The sound plays before the base effects run.
    SoundManager.playSoundDefault(4);
    super.applyEffects();
  }
}
