package com.solrania.core.physics.box2dwrappers;

import java.util.ArrayList;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.WorldManifold;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Filter;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.dynamics.joints.DistanceJointDef;
import org.jbox2d.dynamics.joints.PrismaticJointDef;
import org.jbox2d.dynamics.joints.RevoluteJointDef;
import org.jbox2d.dynamics.joints.WeldJointDef;

/**
 * The physics behind PhysicsWorld and PhysicsBody, on JBox2D. Bodies are addressed by dense slots
 * in creation order; destroying one shifts the later ones down. A body is static until
 * setMassFromShapes finds density on it. All calls come from the GL thread.
 */
public final class NDKBox2dController {
  private static World world;
  private static final ArrayList<Body> bodies = new ArrayList<Body>();
  private static final float[] contacts = new float[60];
  private static int contactCount;

  /** Per body: set when another body touches it, cleared by resetContacts. */
  private static final class Touch {
    boolean touched;
  }

  private static final ContactListener listener = new ContactListener() {
    private final WorldManifold manifold = new WorldManifold();

    public void beginContact(Contact contact) {
    }

    public void endContact(Contact contact) {
    }

    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    public void postSolve(Contact contact, ContactImpulse impulse) {
      final Body a = contact.getFixtureA().getBody();
      final Body b = contact.getFixtureB().getBody();
      ((Touch) a.getUserData()).touched = true;
      ((Touch) b.getUserData()).touched = true;
      if (contactCount < 12) {
        contact.getWorldManifold(manifold);
        final int k = contactCount++ * 5;
        contacts[k] = manifold.points[0].x;
        contacts[k + 1] = manifold.points[0].y;
        contacts[k + 2] = bodies.indexOf(a);
        contacts[k + 3] = bodies.indexOf(b);
        contacts[k + 4] = impulse.normalImpulses[0];
      }
    }
  };

  private NDKBox2dController() {
  }

  /** A new world; the old bodies are forgotten. The bounds are those of Box2D 2.0's world box. */
  public static void createWorld(float minX, float minY, float maxX, float maxY, float gx, float gy) {
    world = new World(new Vec2(gx, gy));
    world.setAllowSleep(true);
    world.setContactListener(listener);
    bodies.clear();
  }

  public static void createBody(float x, float y, float angle, boolean bullet) {
    final BodyDef def = new BodyDef();
    def.type = BodyType.STATIC;
    def.position.set(x, y);
    def.angle = angle;
    def.bullet = bullet;
    final Body body = world.createBody(def);
    body.setUserData(new Touch());
    bodies.add(body);
  }

  public static void destroyBody(int slot) {
    if (slot < bodies.size()) {
      world.destroyBody(bodies.remove(slot));
    }
  }

  private static void addFixture(int slot, org.jbox2d.collision.shapes.Shape shape, float friction,
      float density, float restitution) {
    final FixtureDef def = new FixtureDef();
    def.shape = shape;
    def.friction = friction;
    def.density = density;
    def.restitution = restitution;
    bodies.get(slot).createFixture(def);
  }

  public static void createShape(int slot, float hx, float hy, float friction, float density,
      float restitution) {
    final org.jbox2d.collision.shapes.PolygonShape p = new org.jbox2d.collision.shapes.PolygonShape();
    p.setAsBox(hx, hy);
    addFixture(slot, p, friction, density, restitution);
  }

  public static void createOrientedShape(int slot, float hx, float hy, float cx, float cy,
      float angle, float friction, float density, float restitution) {
    final org.jbox2d.collision.shapes.PolygonShape p = new org.jbox2d.collision.shapes.PolygonShape();
    p.setAsBox(hx, hy, new Vec2(cx, cy), angle);
    addFixture(slot, p, friction, density, restitution);
  }

  /** Four corners TL, TR, BL, BR in body units. */
  public static void createShapeIrregular(int slot, float[] v, float friction, float density,
      float restitution) {
    final org.jbox2d.collision.shapes.PolygonShape p = new org.jbox2d.collision.shapes.PolygonShape();
    // the polygon's hull puts the corners in order
    p.set(new Vec2[] { new Vec2(v[0], v[1]), new Vec2(v[2], v[3]), new Vec2(v[6], v[7]),
        new Vec2(v[4], v[5]) }, 4);
    addFixture(slot, p, friction, density, restitution);
  }

  public static void createCircleShape(int slot, float radius, float friction, float density,
      float restitution) {
    final org.jbox2d.collision.shapes.CircleShape c = new org.jbox2d.collision.shapes.CircleShape();
    c.m_radius = radius;
    addFixture(slot, c, friction, density, restitution);
  }

  /** Returns mass, inertia and the local centre of mass; a body with density becomes dynamic. */
  public static float[] setMassFromShapes(int slot) {
    final Body b = bodies.get(slot);
    for (Fixture f = b.getFixtureList(); f != null; f = f.getNext()) {
      if (f.getDensity() > 0) {
        b.setType(BodyType.DYNAMIC);
        break;
      }
    }
    b.resetMassData();
    return new float[] { b.getMass(), b.getInertia(), b.getLocalCenter().x, b.getLocalCenter().y };
  }

  /**
   * Only a moving body is put to sleep. A static one stays awake until bodies that touch it come to
   * rest, when the world puts it to sleep with them.
   */
  public static void putToSleep(int slot) {
    final Body b = bodies.get(slot);
    if (b.getType() != BodyType.STATIC) {
      b.setAwake(false);
    }
  }

  public static void setFilterMask(int slot, int mask) {
    for (Fixture f = bodies.get(slot).getFixtureList(); f != null; f = f.getNext()) {
      final Filter filter = f.getFilterData();
      filter.maskBits = mask;
      f.setFilterData(filter);
    }
  }

  public static void setFilterCategory(int slot, int category) {
    for (Fixture f = bodies.get(slot).getFixtureList(); f != null; f = f.getNext()) {
      final Filter filter = f.getFilterData();
      filter.categoryBits = category;
      f.setFilterData(filter);
    }
  }

  public static void refilter(int slot) {
    for (Fixture f = bodies.get(slot).getFixtureList(); f != null; f = f.getNext()) {
      f.refilter();
    }
  }

  public static void applyImpulse(int slot, float x, float y) {
    final Body b = bodies.get(slot);
    b.applyLinearImpulse(new Vec2(x, y), b.getPosition());
  }

  public static void applyImpulseAtBodyCenter(int slot, float x, float y) {
    final Body b = bodies.get(slot);
    b.applyLinearImpulse(new Vec2(x, y), b.getWorldCenter());
  }

  public static void applyForce(int slot, float x, float y) {
    bodies.get(slot).applyForceToCenter(new Vec2(x, y));
  }

  public static void moveBodyToPosition(int slot, float x, float y) {
    final Body b = bodies.get(slot);
    b.setTransform(new Vec2(x, y), b.getAngle());
    b.setAwake(true);
  }

  public static void wakeUp(int slot) {
    final Body b = bodies.get(slot);
    b.setActive(true);
    b.setAwake(true);
  }

  public static void resetContacts(int slot) {
    ((Touch) bodies.get(slot).getUserData()).touched = false;
  }

  public static boolean isTouched(int slot) {
    return ((Touch) bodies.get(slot).getUserData()).touched;
  }

  /**
   * Steps the world in sub-steps of at most 1/60 s, so falling bodies are not held back by the
   * per-step move limit. Writes per slot centre x, y, angle in degrees [0, 360) and awake (1 or 0),
   * and up to 12 contacts (x, y, slot A, slot B, impulse); unused contact entries get slot A = -1.
   * A change of gravity (the player tilts) wakes the bodies that rest, so a settled tower still
   * feels the tilt.
   */
  public static void setGravityAndStep(float gx, float gy, float dt, int velocityIterations,
      int positionIterations, float[] state, float[] contactBuffer) {
    final Vec2 gravity = world.getGravity();
    if (gravity.x != gx || gravity.y != gy) {
      world.setGravity(new Vec2(gx, gy));
      for (int k = 0, count = bodies.size(); k < count; k++) {
        if (bodies.get(k).getType() == BodyType.DYNAMIC) {
          bodies.get(k).setAwake(true);
        }
      }
    }
    contactCount = 0;
    final int n = Math.max(1, (int) Math.ceil(dt * 60f));
    for (int i = 0; i < n; i++) {
      world.step(dt / n, velocityIterations, positionIterations);
    }
    for (int k = 0, count = bodies.size(); k < count; k++) {
      final Body b = bodies.get(k);
      final Vec2 c = b.getWorldCenter();
      float degrees = (float) Math.toDegrees(b.getAngle()) % 360f;
      if (degrees < 0) {
        degrees += 360f;
      }
      state[4 * k] = c.x;
      state[4 * k + 1] = c.y;
      state[4 * k + 2] = degrees;
      state[4 * k + 3] = b.isAwake() ? 1 : 0;
    }
    System.arraycopy(contacts, 0, contactBuffer, 0, contactCount * 5);
    for (int k = contactCount; k < 12; k++) {
      contactBuffer[k * 5 + 2] = -1;
    }
  }

  /**
   * Prismatic joint of body a on ground b along the axis, limited to lower..upper; the motor at the
   * given speed acts as friction up to the weight of a.
   */
  public static void createPrismaticJoint(int a, int b, float axisX, float axisY, float lower,
      float upper, float motorSpeed) {
    final Body panel = bodies.get(a);
    final Body ground = bodies.get(b);
    final PrismaticJointDef def = new PrismaticJointDef();
    def.bodyA = ground;
    def.bodyB = panel;
    def.localAxisA.set(axisX, axisY);
    def.localAxisA.normalize();
    // Anchored where the axis through the origin passes the panel: the panel keeps its offset
    // across the axis, and the limits count along the axis from the origin.
    final Vec2 position = panel.getPosition();
    def.localAnchorA.set(ground.getLocalPoint(
        position.sub(def.localAxisA.mul(Vec2.dot(position, def.localAxisA)))));
    def.localAnchorB.set(0, 0);
    def.referenceAngle = panel.getAngle() - ground.getAngle();
    def.enableLimit = true;
    def.lowerTranslation = lower;
    def.upperTranslation = upper;
    def.enableMotor = true;
    def.maxMotorForce = panel.getMass() * world.getGravity().length();
    def.motorSpeed = motorSpeed;
    world.createJoint(def);
  }

  public static void createDistanceJoint(int a, int b, boolean collideConnected) {
    final Body ba = bodies.get(a), bb = bodies.get(b);
    final DistanceJointDef def = new DistanceJointDef();
    def.initialize(ba, bb, ba.getWorldCenter(), bb.getWorldCenter());
    def.collideConnected = collideConnected;
    world.createJoint(def);
  }

  public static void createFixedJoint(int a, int b) {
    final Body ba = bodies.get(a);
    final WeldJointDef def = new WeldJointDef();
    def.initialize(ba, bodies.get(b), ba.getWorldCenter());
    world.createJoint(def);
  }

  /** Pins a at its centre to b; the motor at the given speed acts as friction up to the torque. */
  public static void createRevoluteJoint(int a, int b, float maxMotorTorque, float motorSpeed) {
    final Body ba = bodies.get(a);
    final RevoluteJointDef def = new RevoluteJointDef();
    def.initialize(ba, bodies.get(b), ba.getWorldCenter());
    def.enableMotor = true;
    def.maxMotorTorque = maxMotorTorque;
    def.motorSpeed = motorSpeed;
    world.createJoint(def);
  }

  public static void setImmovable(int slot) {
    final Body b = bodies.get(slot);
    b.setLinearVelocity(new Vec2(0, 0));
    b.setAngularVelocity(0);
    b.setType(BodyType.STATIC);
  }

  public static void calmDownBodies() {
    for (Body b : bodies) {
      b.setLinearVelocity(new Vec2(0, 0));
      b.setAngularVelocity(0);
    }
  }

  /** Turns bottom-up RGBA pixels read from GL into top-down ARGB rows for a Bitmap. */
  public static void savePixels(int x, int y, int w, int h, int[] in, int[] out) {
    for (int r = 0; r < h; r++) {
      for (int c = 0; c < w; c++) {
        final int p = in[r * w + c];
        out[(h - 1 - r) * w + c] = (p & 0xff00ff00) | ((p & 0xff) << 16) | ((p >> 16) & 0xff);
      }
    }
  }
}
