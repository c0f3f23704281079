/*
 * Makes rectangular bricks whose two sides are drawn independently between 8 and 20 on every call,
 * so they are usually unequal, and depth is not read.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.core.animation.FastMath;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class RandomRectBox extends ShapeGenerator {

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    BrickBase brick=BrickFactory.create(type,
      FastMath.nextFloatInRange(8,20),FastMath.nextFloatInRange(8,20));
    return brick;
  }

}
