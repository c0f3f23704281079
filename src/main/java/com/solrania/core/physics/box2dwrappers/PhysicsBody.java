/*
 * Handle for one native physics body, addressed by index through NDKBox2dController.
 * PhysicsWorld.createBody makes it, step overwrites its pose, awake and untouched fields, and
 * destroyBody sets destroyed and renumbers later bodies. The force, sleep, wake, contact, filter
 * and move calls do nothing once destroyed is set.
 */
package com.solrania.core.physics.box2dwrappers;

//
// defines 2D rigid body that live in the world state,
// and has a reference to the external data during its lifetime
//
public final class PhysicsBody {
  
  
	/**
	 * The pose is written by PhysicsWorld.step from the native step buffer; mass and inertia
	 * change only in computeMass.
	 */
	public float posX, posY, angle, mass, inertia;
  public Object userData;
  public int filterMask, filterCategory;
  /**
   * Set on each step; the native value counts as awake when it is above 0.5.
   */
  public boolean awake = false;
  /**
   * Local centre of mass, from computeMass.
   */
  public float centerX, centerY;
  /**
   * True from resetContacts until another body touches this one; PhysicsWorld.step keeps it.
   */
  public boolean untouched = false;
	/**
	 * Slot in PhysicsWorld's body array, passed as the id to every native call; destroyBody lowers
	 * it by one when an earlier body is removed.
	 */
	public int index;
	public boolean destroyed = false;
	
	
	public PhysicsBody(int index) {
		this.index = index;
	}
	
	public final void sleep() {
		if (!destroyed) {
		  NDKBox2dController.putToSleep(index);
		}
	}

  /**
   * Chooses the native call by shape class: simple polygons use their type, oriented ones add half
   * extents and an angle offset, and other polygons send four corners as x0,y0 to x3,y3. A shape
   * of any other class is ignored. Every call also passes the shape's x, y and angle.
   */
  public final void addShape(PhysicsShape shape) {
    
    if (shape instanceof PolygonShape) {
      PolygonShape pShape = (PolygonShape) shape;
      if (pShape.simple) {
        if (!pShape.oriented) {
          NDKBox2dController.createShape(index, pShape.type, 
              pShape.density, shape.x, shape.y, shape.angle);
        } else {
          NDKBox2dController.createOrientedShape(index, pShape.type, pShape.density, 
              pShape.halfWidth, pShape.halfHeight, pShape.angleOffset, shape.x, shape.y, shape.angle);
        }
      } else {
        final float[] vertexArray = new float[] { 
          pShape.x0, pShape.y0, 
          pShape.x1, pShape.y1, 
          pShape.x2, pShape.y2,
          pShape.x3, pShape.y3};
        NDKBox2dController.createShapeIrregular(index, vertexArray, shape.x, shape.y, shape.angle);
      }
    } else if (shape instanceof CircleShape) {
      CircleShape circleshape = (CircleShape) shape;
      NDKBox2dController.createCircleShape(index, circleshape.radius, shape.x, shape.y, shape.angle);
    }
  }
  
  public final void computeMass() {
    // Native result: [0] is mass, [1] is inertia, [2] and [3] the local centre of mass.
    float[] result = NDKBox2dController.setMassFromShapes(index);
    mass = result[0]; inertia = result[1];
    centerX = result[2]; centerY = result[3];
  }

  public final void resetContacts() {
    if (!destroyed) {
      NDKBox2dController.resetContacts(index);
      untouched = true;
    }
  }

  public final void activate() {
    if (!destroyed) {
      NDKBox2dController.wakeUp(index);
    }
  }

  public final void applyForce(float fx, float fy) {
    if (!destroyed) {
      NDKBox2dController.applyForce(index, fx, fy);
    }
  }
  
  /**
   * The native mask and filterMask are updated together, and neither is touched on a destroyed
   * body.
   */
  public final void resetFilterMask() {
    if (!destroyed) {
      NDKBox2dController.setFilterMask(index, 0xfffe);
      filterMask = 0xfffe;
    }
  }
  
  public final void setFilterCategory(int category) {
    if (!destroyed) {
      NDKBox2dController.setFilterCategory(index, category);
      filterCategory = category;
    }
  }
  
  public final void refilter() {
    if (!destroyed) {
      NDKBox2dController.refilter(index);
    }
  }
  
  public final void applyImpulse(float x, float y) {
    if (!destroyed) {
      NDKBox2dController.applyImpulse(index, x, y);
    }
  }
  
  public final void applyImpulseAtCenter(float x, float y) {
    if (!destroyed) {
      NDKBox2dController.applyImpulseAtBodyCenter(index, x, y);
    }
  }
	
  public final void moveTo(float x, float y) {
    if (!destroyed) {
      NDKBox2dController.moveBodyToPosition(index, x, y);
    }
  }
}
