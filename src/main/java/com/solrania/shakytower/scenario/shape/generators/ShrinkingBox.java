/*
 * Makes square bricks whose side falls by half a unit per depth step from 16, floored at maxSide.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

/**
 * Generates a shape that gets smaller for every brick.
 */
public final class ShrinkingBox extends ShapeGenerator {

  @Override
  public final BrickBase generate(BrickType type) {
    float maxSide=4;
    super.generate(type);
    float sz=16-depth*0.5f;
    // Depth 10 gives 11; from depth 24 on, every brick is 4 by 4.
    sz=(sz<maxSide)?maxSide:sz;// clamp it
    BrickBase brick=BrickFactory.create(type,sz,sz);
    return brick;
  }
}
