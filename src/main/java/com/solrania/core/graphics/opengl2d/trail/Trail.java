/*
 * Stores a quad's corners as plain public fields and derives the axis-aligned bounding box from
 * them. Nothing is cached, so each getter works from the current field values.
 */
package com.solrania.core.graphics.opengl2d.trail;

/**
 * Four free corners, in the order TL, TR, BL, BR, as an irregular brick's outline.
 */
public class Trail {
  public float x1, y1, x2, y2, x3, y3, x4, y4;

  public Trail(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
    this.x1 = x1; this.y1 = y1;
    this.x2 = x2; this.y2 = y2;
    this.x3 = x3; this.y3 = y3;
    this.x4 = x4; this.y4 = y4;
  }

  public final float getWidth() {
    // For x corners 0, 4, 1 and 5 the width is 5 - 0 = 5; the order of the corners does not
    // matter.
    return Math.max(Math.max(x1, x2), Math.max(x3, x4)) - Math.min(Math.min(x1, x2), Math.min(x3, x4));
  }

  public final float getHeight() {
    return Math.max(Math.max(y1, y2), Math.max(y3, y4)) - Math.min(Math.min(y1, y2), Math.min(y3, y4));
  }

  /** Centre of the corners' bounding box. */
  public final float getCenterX() {
    return (Math.max(Math.max(x1, x2), Math.max(x3, x4)) + Math.min(Math.min(x1, x2), Math.min(x3, x4))) / 2f;
  }

  public final float getCenterY() {
    return (Math.max(Math.max(y1, y2), Math.max(y3, y4)) + Math.min(Math.min(y1, y2), Math.min(y3, y4))) / 2f;
  }

  /**
   * The offset is the centre of the bounding box, not the first corner.
   */
  public final float getOffsetX() {
    return getCenterX();
  }

  public final float getOffsetY() {
    return getCenterY();
  }
}
