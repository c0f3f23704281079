/*
 * Supplies 12 by 7 bricks from generate and a disabled MERCURY block shaped by sensorShape from
 * createBlock.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class WideSensorBox extends ShapeGenerator {
  /**
   * Spans 30 across; its left side runs from 5 down to -2 and its right side from 15 down to -2.
   */
  private static final Trail sensorShape=new Trail(
      -15,5,
      15,15,
      -15,-2,
      15.0f,-2);

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    return BrickFactory.create(type,12,7);
  }

  @Override
  public final BrickBase createBlock(BrickType type) {
    // The base result is not used, and the type argument does not reach the block.
    super.createBlock(type);
    final BrickBase brick=BrickFactory.createIrregular(BrickType.MERCURY,sensorShape);
    brick.enabled=false;
    brick.restore();
    return brick;
  }

}
