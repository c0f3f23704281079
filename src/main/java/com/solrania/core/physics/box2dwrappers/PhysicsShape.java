package com.solrania.core.physics.box2dwrappers;

/**
 * A shape to add to a body. x, y and angle carry its material: friction, density and restitution,
 * in the order the native shape calls take them.
 */
public abstract class PhysicsShape {
  public float x, y, angle;

  public final void setMaterial(float friction, float density, float restitution) {
    x = friction;
    y = density;
    angle = restitution;
  }
}
