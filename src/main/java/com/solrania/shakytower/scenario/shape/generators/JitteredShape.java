/*
 * Builds irregular four-point bricks whose corners sit near a 14 by 14 square centered on the
 * origin, with each coordinate pushed outward by a random amount on every call.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class JitteredShape extends ShapeGenerator {

  /**
   * One Trail per instance, overwritten in full by each generate call before it is passed to the
   * factory.
   */
  private final Trail jitteredShape=new Trail(
      0,0,
      0,0,
      0,0,
      0,0);


  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    // Each coordinate's magnitude falls between 7 and 9.5 while its sign is fixed per corner, so
    // every corner stays in its own quadrant.
    jitteredShape.x1=-7-FastMath.nextFloatInRange(0,2.5f);
    jitteredShape.y1=0+7+FastMath.nextFloatInRange(0,2.5f);
    jitteredShape.x2=0+7+FastMath.nextFloatInRange(0,2.5f);
    jitteredShape.y2=0+7+FastMath.nextFloatInRange(0,2.5f);
    jitteredShape.x3=-7-FastMath.nextFloatInRange(0,2.5f);
    jitteredShape.y3=-7-FastMath.nextFloatInRange(0,2.5f);
    jitteredShape.x4=0+7+FastMath.nextFloatInRange(0,2.5f);
    jitteredShape.y4=-7-FastMath.nextFloatInRange(0,2.5f);
    return BrickFactory.createIrregular(type,jitteredShape);
  }

}
