/*
 * Makes every brick a fixed 6 by 4 plank of the requested type, the same on each call since depth
 * is not read.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class SmallPlank extends ShapeGenerator {

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    BrickBase brick=BrickFactory.create(type,6,4);
    return brick;
  }
}
