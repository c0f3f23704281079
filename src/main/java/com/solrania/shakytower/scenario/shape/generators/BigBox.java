/*
 * Makes every brick a fixed 20 by 20 square of the requested type; depth is never read, so each
 * call yields the same size.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class BigBox extends ShapeGenerator {

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    BrickBase brick=BrickFactory.create(type,20,20);
    return brick;
  }
}
