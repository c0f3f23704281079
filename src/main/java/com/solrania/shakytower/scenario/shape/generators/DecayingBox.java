/*
 * Makes square bricks that shrink by ten percent per depth step and alternate their wobble value
 * with depth parity.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class DecayingBox extends ShapeGenerator {
  private float size=25;

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    // Depth 1 gives 25, depth 2 gives 22.5, and depth 3 gives 20.25.
    size=(float)(25*Math.pow(0.90f,depth-1));
    BrickBase brick=BrickFactory.create(type,size,size);
    if(depth%2==0)
      brick.wobble=38;
    else
      brick.wobble=52;
    return brick;
  }

}
