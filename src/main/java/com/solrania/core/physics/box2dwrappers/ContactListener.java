/*
 * Receives contacts from PhysicsWorld.step: the point, both bodies and the impulse.
 */
package com.solrania.core.physics.box2dwrappers;

public interface ContactListener {
  
  public void onContact(float x, float y, PhysicsBody b1, PhysicsBody b2, float impulse);
}
