/*
 * A physics shape that holds only a mutable radius.
 */
package com.solrania.core.physics.box2dwrappers;

public final class CircleShape extends PhysicsShape {
  public float radius;

  public CircleShape(float radius) {
    this.radius = radius;
  }
}
