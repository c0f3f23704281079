package com.solrania.core.graphics.opengl2d.animation;

/**
 * A texture atlas: 16 bytes of corner texture coordinates per 1-based frame, and each frame's size
 * in pixels.
 */
public abstract class FrameSource {
  public byte[] frameBytes;

  public abstract void readFrame(int frameIndex, byte[] buffer);

  public abstract float getX(int index);

  public abstract float getY(int index);

  public abstract int getWidth();

  public abstract int getHeight();

  /** Width in pixels of the glyph's frame. */
  public final float getAdvance(int glyph) {
    return getX(glyph);
  }

  /** Height in pixels of the glyph's frame. */
  public final float getHeight(int glyph) {
    return getY(glyph);
  }
}
