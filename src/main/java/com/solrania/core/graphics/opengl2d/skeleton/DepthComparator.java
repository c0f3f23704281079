package com.solrania.core.graphics.opengl2d.skeleton;

import java.util.Comparator;

/**
 * Orders entities by frameIndex, back (low) to front (high).
 */
final class DepthComparator implements Comparator<Sprite> {
  @Override
  public int compare(Sprite a, Sprite b) {
    return Integer.compare(a.frameIndex, b.frameIndex);
  }
}
