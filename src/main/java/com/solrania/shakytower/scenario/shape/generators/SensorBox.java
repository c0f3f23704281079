/*
 * Supplies 18 by 18 bricks from generate and a disabled, visible platform block from createBlock.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class SensorBox extends ShapeGenerator {
  private final static Trail platformShape=new Trail(
      -24.3f,0.0f,20.0f,40.0f,-20.0f,-10.0f,40.0f,-10.0f);

  @Override
  public final BrickBase generate(BrickType type) {
    super.generate(type);
    // Depth is not read, so every generated brick has the same size.
    return BrickFactory.create(type,18,18);
  }

  @Override
  public final BrickBase createBlock(BrickType type) {
    // The base result is not used; the returned block is built below.
    super.createBlock(type);
    // disabled, visible platform
    final BrickBase brick=BrickFactory.createIrregular(BrickType.MERCURY,platformShape);
    brick.enabled=false;
    brick.sprite.setVisible(true);
    brick.restore();
    return brick;
  }

}
