/*
 * Makes square bricks whose side alternates with the parity of the inherited depth.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class AlternatingBox extends ShapeGenerator {

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    // Even depth gives side 14 and odd depth gives 10, so depths 1, 2 and 3 give 10, 14 and 10.
    float sz=(depth%2==0)?14:10;
    BrickBase brick=BrickFactory.create(type,sz,sz);
    return brick;
  }
}
