/*
 * Makes bars that switch orientation with the inherited depth: upright 6 by 24 bricks, except a
 * flat 24 by 6 brick at each multiple of three.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class AlternatingBars extends ShapeGenerator {

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    BrickBase brick;
    // Depths 1 and 2 give 6 by 24, and depth 3 gives 24 by 6.
    if(depth%3 != 0)
      brick=BrickFactory.create(type,6,24);
    else
      brick=BrickFactory.create(type,24,6);
    return brick;
  }
}
