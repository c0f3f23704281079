package com.solrania.core.physics.box2dwrappers;

/**
 * A box (simple: type and density hold the half width and half height) or a four-corner polygon
 * (corners TL, TR, BL, BR in x0,y0 .. x3,y3).
 */
public final class PolygonShape extends PhysicsShape {
  public boolean simple, oriented;
  public float type, density, halfWidth, halfHeight, angleOffset;
  public float x0, y0, x1, y1, x2, y2, x3, y3;

  public PolygonShape(float hx, float hy) {
    simple = true;
    type = hx;
    density = hy;
  }

  public PolygonShape(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
    this.x0 = x0; this.y0 = y0;
    this.x1 = x1; this.y1 = y1;
    this.x2 = x2; this.y2 = y2;
    this.x3 = x3; this.y3 = y3;
  }
}
