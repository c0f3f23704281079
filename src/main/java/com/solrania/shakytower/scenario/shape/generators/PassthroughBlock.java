/*
 * Adds no shaping of its own: generate returns whatever the ShapeGenerator base implementation
 * produces for the given type.
 */
package com.solrania.shakytower.scenario.shape.generators;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

public final class PassthroughBlock extends ShapeGenerator {
  @Override
  public final BrickBase generate(BrickType type) {
    return super.generate(type);
  }
}
