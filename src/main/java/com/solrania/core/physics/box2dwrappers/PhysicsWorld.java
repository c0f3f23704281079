package com.solrania.core.physics.box2dwrappers;

//
// in essence, 2D rigid world that offers create, destroy, step api,
// has PhysicsBody list as part of its state,
// wraps polling interface of the NDK physics implementation
//
public final class PhysicsWorld {
	
	/**
	 * At most 125 live bodies. A 126th createBody throws ArrayIndexOutOfBoundsException.
	 */
	private final PhysicsBody[] bodies = new PhysicsBody[125];
	private int bodyCount = 0;
	/**
	 * 4 floats per body (posX, posY, angle, awake flag), so 500 = 125 × 4.
	 */
	private final float[] stepBuffer = new float[500];
	/**
	 * 12 entries × 5 floats: x, y, body A index, body B index, impulse.
	 */
	private final float[] contactBuffer = new float[60];
  private ContactListener contactListener;

	public PhysicsWorld(float gravityX, float gravityY) {
		NDKBox2dController.createWorld(-310, -210, 310, 410, gravityX, gravityY);
	}
	
	public final void step(float gravityX, float gravityY,
	    float timeStep, int velocityIterations, int positionIterations) {
	  
	  final float[] localContactBuffer = contactBuffer;
    
    // reset contact buffer
    for (int i = localContactBuffer.length - 1; i >= 0; i--) {
      localContactBuffer[i] = -1;
    }
	  
		NDKBox2dController.setGravityAndStep(gravityX, gravityY,
		    timeStep, velocityIterations, positionIterations, stepBuffer, localContactBuffer);
		
		final PhysicsBody[] localBodies = bodies;
		int i = bodyCount - 1;
		final float[] localStepBuffer = stepBuffer;
		
		// collect results from last world step,
		// update other interested world loop objects (here bodies)
		for (; i >= 0; i--) {
			final PhysicsBody obj = localBodies[i];
			// Body i reads floats i*4 to i*4+3, e.g. body 3 reads 12 to 15.
			final int stateIndex = i << 2;
			obj.posX = localStepBuffer[stateIndex];
			obj.posY = localStepBuffer[stateIndex+1];
			obj.angle = localStepBuffer[stateIndex+2];
			// The native side reports awake as a number; anything above 0.5 counts as awake.
			obj.awake = localStepBuffer[stateIndex+3] > 0.5 ? true : false;
			obj.untouched = !NDKBox2dController.isTouched(i);
		}
		
    // handle contact notifications
		final ContactListener localContactListener = contactListener;
    if (localContactListener != null) {
      
      // extract info from local aray of contacts, send data;
      // the contact buffer holds 12 entries of 5 floats each
      for (i = 11; i >= 0; i--) {
        
        final int contactRefIndex = i * 5;
        
        // does this entry hold a contact?
        if (localContactBuffer[contactRefIndex + 2] >= -0.5F) {
        
          // The buffer holds body slots as floats; they are truncated to index bodies.
          final PhysicsBody bodyA = localBodies[(int) localContactBuffer[contactRefIndex + 2]];
          final PhysicsBody bodyB = localBodies[(int) localContactBuffer[contactRefIndex + 3]];
          // A slot at or past bodyCount is null after destroyBody, and that contact is skipped.
          if (bodyA != null && bodyB != null) {
            localContactListener.onContact(localContactBuffer[contactRefIndex + 0],
                localContactBuffer[contactRefIndex + 1], bodyA, bodyB, 
                localContactBuffer[contactRefIndex + 4]);
          }
        }
      }
    }
	}
	
	public final PhysicsBody createBody(float gx, float gy, float ang, boolean isDynamic) {
	  NDKBox2dController.createBody(gx, gy, ang, isDynamic);
    // The new body's index is its slot, which is the count before the increment.
    bodies[bodyCount] = new PhysicsBody(bodyCount);
    bodies[bodyCount].posX = gx; bodies[bodyCount].posY = gy; bodies[bodyCount].angle = ang;
    return bodies[bodyCount++];
	}
  
  public final void setContactListener(ContactListener contactListener) {
    this.contactListener = contactListener;
  }
	
	/**
	 * Slots after the removed one shift down by one, and their bodies' indices with them, so
	 * bodies[0..bodyCount-1] stays dense for step.
	 */
	public final void destroyBody(PhysicsBody obj) {
    obj.destroyed = true;
		NDKBox2dController.destroyBody(obj.index);
		int i = obj.index + 1;
		for (; i < bodyCount; i++) {
		  bodies[i - 1] = bodies[i];
		  bodies[i - 1].index = i - 1;
		}
		bodies[bodyCount - 1] = null;
		bodyCount--;
	}

  /**
   * Joints refer to bodies only by index.
   */
  public static void createPrismaticJoint(PhysicsBody bodyA, PhysicsBody bodyB, 
      float axisX, float axisY, float anchorX, float anchorY) {
    NDKBox2dController.createPrismaticJoint(bodyA.index, bodyB.index, axisX, axisY, anchorX, anchorY, 0f);
  }
  
  public static void createDistanceJoint(PhysicsBody bodyA, PhysicsBody bodyB) {
    NDKBox2dController.createDistanceJoint(bodyA.index, bodyB.index, false);
  }

  public static void createFixedJoint(PhysicsBody bodyA, PhysicsBody bodyB) {
    NDKBox2dController.createFixedJoint(bodyA.index, bodyB.index);
  }

  public static void createRevoluteJoint(PhysicsBody bodyA, PhysicsBody bodyB, float offsetAngle) {
    NDKBox2dController.createRevoluteJoint(bodyA.index, bodyB.index, offsetAngle, 0f);
  }
  
}
