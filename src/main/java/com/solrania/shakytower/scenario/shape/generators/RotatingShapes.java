/*
 * Cycles bricks through four shapes by depth modulo four: a tapered quad, a 12 by 12 box, the same
 * quad turned over, then a 22 by 22 box.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class RotatingShapes extends ShapeGenerator {
  /**
   * Spans 13 across on its +6.5 edge and 23 across on its -6.5 edge.
   */
  private static final Trail squareShape=new Trail(
      -6.5f,+6.5f,
      +6.5f,+6.5f,
      -11.5f,-6.5f,
      +11.5f,-6.5f);
  /**
   * Swaps the edge widths of squareShape: 23 across at +6.5 and 13 across at -6.5.
   */
  private static final Trail flippedShape=new Trail(
      -11.5f,+6.5f,
      +11.5f,+6.5f,
      -6.5f,-6.5f,
      +6.5f,-6.5f);

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    BrickBase brick=null;
    // cycles through four shapes
    switch(depth%4)
    {
      case 0:
        brick=BrickFactory.createIrregular(type,squareShape);
        break;

      case 1:
        // create regular box fixture
        brick=BrickFactory.create(type,12,12);
        break;

      case 2:
        brick=BrickFactory.createIrregular(type,flippedShape);
        break;

      case 3:
        // create regular box fixture
        brick=BrickFactory.create(type,22,22);
        break;
    }
    return brick;
  }

}
