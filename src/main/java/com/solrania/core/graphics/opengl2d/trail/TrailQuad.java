package com.solrania.core.graphics.opengl2d.trail;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;

/**
 * An irregular quad: the corners of a Trail, as offsets, around a centre. Like TrailSegment it
 * keeps the centre in centerX/centerY, the size in sizeX/sizeY and the rotation in
 * rotationDegrees.
 */
public final class TrailQuad extends Quad {
  private final float[] offsets = new float[8];
  private final float startX, startY;

  public TrailQuad(float x, float y, Trail corners) {
    offsets[0] = corners.x1; offsets[1] = corners.y1;
    offsets[2] = corners.x2; offsets[3] = corners.y2;
    offsets[4] = corners.x3; offsets[5] = corners.y3;
    offsets[6] = corners.x4; offsets[7] = corners.y4;
    sizeX = corners.getWidth();
    sizeY = corners.getHeight();
    reset();
    startX = x;
    startY = y;
    setTransform(x, y, 0f);
  }

  /** Back to the starting alpha and transform: opaque, at the constructor's (x, y), unrotated. */
  public void restart() {
    setAlpha(255);
    setTransform(startX, startY, 0f);
  }

  /** Rotates the corners by degrees around (x, y). */
  @Override
  public void setTransform(float x, float y, float degrees) {
    centerX = x;
    centerY = y;
    rotationDegrees = degrees;
    final float sin = FastMath.sinDeg(degrees), cos = FastMath.cosDeg(degrees);
    for (int i = 0; i < 8; i += 2) {
      vertices[i] = x + offsets[i] * cos - offsets[i + 1] * sin;
      vertices[i + 1] = y + offsets[i] * sin + offsets[i + 1] * cos;
    }
    updateVertexBytes();
    computeBounds();
  }

  /** Stretches the corners to the size (w, h). */
  @Override
  public void setSize(float w, float h) {
    final float sx = sizeX > 0 ? w / sizeX : 1f, sy = sizeY > 0 ? h / sizeY : 1f;
    for (int i = 0; i < 8; i += 2) {
      offsets[i] *= sx;
      offsets[i + 1] *= sy;
    }
    sizeX = w;
    sizeY = h;
    setTransform(centerX, centerY, rotationDegrees);
  }

  /** Scales the size by factor; 1 or a negative factor leaves it. */
  @Override
  public void scaleSize(float factor) {
    if (factor != 1f && !(factor < 0f)) {
      setSize(sizeX * factor, sizeY * factor);
    }
  }
}
