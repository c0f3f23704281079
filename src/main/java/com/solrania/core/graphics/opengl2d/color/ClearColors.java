package com.solrania.core.graphics.opengl2d.color;

import com.solrania.core.graphics.opengl2d.effects.Effect;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;

/**
 * The wobble effect of the menus (over their text) and of the underwater world: each batched
 * vertex sways in y along a wave that runs in x.
 */
public final class ClearColors extends Effect {
  private final float amplitude;
  private float phase;

  private ClearColors(float amplitude) {
    this.amplitude = amplitude;
  }

  public static Effect getDefault() {
    return new ClearColors(0.5f);
  }

  public static Effect defaultColors() {
    return getDefault();
  }

  public static Effect getBackground() {
    return getDefault();
  }

  public static Effect createBackground() {
    return getDefault();
  }

  /** The underwater sway, larger than the menus'. */
  public static Effect pick() {
    return new ClearColors(1.5f);
  }

  @Override
  public void update(int deltaMs) {
    phase = (phase + deltaMs * 0.003f) % (float) (2 * Math.PI);
  }

  @Override
  public void apply(Quad[] quads, int count, byte[] positionBytes) {
    for (int v = 0, n = count * 4; v < n; v++) {
      if (!quads[v >> 2].animated) {
        continue;
      }
      final int o = v * 4;
      final int x = (short) ((positionBytes[o + 1] & 0xff) << 8 | positionBytes[o] & 0xff);
      int y = (short) ((positionBytes[o + 3] & 0xff) << 8 | positionBytes[o + 2] & 0xff);
      y += (int) (16 * amplitude * Math.sin(phase + x * (0.05f / 16)));
      positionBytes[o + 2] = (byte) y;
      positionBytes[o + 3] = (byte) (y >> 8);
    }
  }
}
