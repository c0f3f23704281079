/*
 * Size depends on neither depth nor any other state, so every call yields the same dimensions for
 * the given type.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

/**
 * A fixed 12 by 12 square.
 */
public final class MediumBox extends ShapeGenerator {

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    BrickBase brick=BrickFactory.create(type,12,12);
    return brick;
  }
}
