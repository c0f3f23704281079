/*
 * Makes every brick a fixed 5 by 25 pillar of the requested type, unchanged with depth since no
 * state is read.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class TallPillar extends ShapeGenerator {

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    BrickBase brick=BrickFactory.create(type,5,25);
    return brick;
  }
}
