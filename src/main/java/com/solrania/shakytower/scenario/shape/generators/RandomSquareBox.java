/*
 * Makes square bricks with a random side between 8 and 20; one draw is used for both sides, so the
 * brick stays square while its size varies per call.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.core.animation.FastMath;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class RandomSquareBox extends ShapeGenerator {

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    float sz=FastMath.nextFloatInRange(8,20);
    BrickBase brick=BrickFactory.create(type,sz,sz);
    return brick;
  }

}
