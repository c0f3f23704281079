/*
 * Alternates generated bricks between two mirrored wedges by depth parity, and provides a
 * disabled, steeper wedge as the block from createBlock.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class WedgeShapes extends ShapeGenerator {
  /**
   * Flat edge at -8 on both sides; the left side runs 12 high and the right side 15.
   */
  private static final Trail steepWedge=new Trail(
      -10,+4,
      +10,+7,
      -10,-8,
      +10,-8);
  /**
   * Left side 14 high and right side 8 high, both centered on zero.
   */
  private static final Trail slantWedge=new Trail(
      -10,+7,
      +10,+4,
      -10,-7,
      +10,-4);
  /**
   * Left-to-right mirror of slantWedge: left side 8 high and right side 14 high.
   */
  private static final Trail mirrorWedge=new Trail(
      -10,+4,
      +10,+7,
      -10,-4,
      +10,-7);

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    BrickBase brick=null;
    switch(depth%2)
    {
      case 0:
        brick=BrickFactory.createIrregular(type,slantWedge);
        break;

      case 1:
        brick=BrickFactory.createIrregular(type,mirrorWedge);
        break;
    }
    return brick;
  }

  @Override
  public final BrickBase createBlock(BrickType type) {
    // The base result is not used; this block keeps the requested type.
    super.createBlock(type);
    final BrickBase brick=BrickFactory.createIrregular(type,steepWedge);
    brick.enabled=false;
    brick.restore();
    return brick;
  }


}
