package com.solrania.core.graphics.opengl2d.effects;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;

/**
 * A per-frame change of batched vertex positions (16 bytes per quad: 4 corners of x, y as
 * little-endian shorts in 1/16 units). The renderer runs it only while fast or custom batching is on.
 */
public abstract class Effect {
  public abstract void update(int deltaMs);

  public abstract void apply(Quad[] quads, int count, byte[] positionBytes);
}
