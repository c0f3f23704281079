/*
 * Builds a stack pattern in groups of three bricks: a box, then a left-leaning and a right-leaning
 * quad, with each group smaller than the last. Depth is capped at 19; depth divided by three picks
 * the group and the remainder picks the shape. Leaning shapes are derived from the leftShape and
 * rightShape templates into one scratch Trail, which each leaning call overwrites.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class ZigzagStack extends ShapeGenerator {
  private int baseWidth=80;
  private int baseHeight=10;

  private final Trail leftShape=new Trail(
      -2,22.5f,15,22.5f,-28,-22.5f,2,-22.5f);
  private final Trail rightShape=new Trail(
      -15,22.5f,2,22.5f,-2,-22.5f,28,-22.5f);
  private final Trail scratchShape=new Trail(0,0,0,0,0,0,0,0);

  /**
   * Applies depth steps that map x to 0.82x minus a step amount, which starts at 1 and grows 2
   * percent per step; for example, -2 becomes -2.64 after one step.
   */
  private static float shiftLeft(float x,int depth)
  {
    float amp=1;
    for(int i=0;i<depth;i++)
    {
      x=0.82f*x-amp;
      amp*=1.02f;
    }
    return x;
  }
  /**
   * Mirror of shiftLeft that adds the step amount, so 2 becomes 2.64 after one step.
   */
  private static float shiftRight(float x,int depth)
  {
    float amp=1;
    for(int i=0;i<depth;i++)
    {
      x=0.82f*x+amp;
      amp*=1.02f;
    }
    return x;
  }
  @Override
  public final BrickBase generate(BrickType type) {
    BrickBase brick=null;
    super.generate(type);
    // From depth 19 on, i stays 19, giving group 6 with remainder 1, so every later brick is the
    // same left-leaning quad.
    final int i=(depth>19)?19:depth;
    // every three bricks cycle through a box, a left-leaning and a right-leaning shape
    // each repetition goes to a smaller size, relative to the last repetition
    final int singleSquares=i/3;
    final int whatIsLeft=i%3;
    switch(whatIsLeft)
    {
      case 0:
        // Depth 0 is group 0, so the exponent is -1 and the box is 100 by about 11.1; depth 3
        // gives 80 by 10, and depth 6 gives 64 by 9.
        brick=BrickFactory.create(type,
          (float)(baseWidth*Math.pow(0.8f,singleSquares-1)),
          (float)(baseHeight*Math.pow(0.90f,singleSquares-1)));
        break;
      case 1:
        scratchShape.x1=shiftLeft(leftShape.x1,singleSquares+1);
        scratchShape.x2=shiftLeft(leftShape.x2,singleSquares+1);
        final float shapeShrinkRate=0.80f;
        scratchShape.x3=(float)Math.pow(shapeShrinkRate,singleSquares+1)*leftShape.x3;
        scratchShape.x4=(float)Math.pow(shapeShrinkRate,singleSquares+1)*leftShape.x4;
        final float h=(float)Math.pow(0.97f,singleSquares+1);
        scratchShape.y1=h*leftShape.y1;
        scratchShape.y2=h*leftShape.y2;
        scratchShape.y3=h*leftShape.y3;
        scratchShape.y4=h*leftShape.y4;
        brick=BrickFactory.createIrregular(type,scratchShape);
        break;

      case 2:
        scratchShape.x1=shiftRight(rightShape.x1,singleSquares+1);
        scratchShape.x2=shiftRight(rightShape.x2,singleSquares+1);
        final float sh=0.80f;
        scratchShape.x3=(float)Math.pow(sh,singleSquares+1)*rightShape.x3;
        scratchShape.x4=(float)Math.pow(sh,singleSquares+1)*rightShape.x4;
        final float v=(float)Math.pow(0.97f,singleSquares+1);
        scratchShape.y1=v*rightShape.y1;
        scratchShape.y2=v*rightShape.y2;
        scratchShape.y3=v*rightShape.y3;
        scratchShape.y4=v*rightShape.y4;
        brick=BrickFactory.createIrregular(type,scratchShape);
        break;
    }
    return brick;
  }
}
