/*
 * Makes square bricks whose side is nine plus the inherited depth.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

/**
 * Generates a shape that gets bigger for every brick.
 */
public final class GrowingBox extends ShapeGenerator {

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    // No upper bound is applied: depth 1 gives side 10 and depth 20 gives 29.
    float sz=9+depth;
    BrickBase brick=BrickFactory.create(type,sz,sz);
    return brick;
  }

}
