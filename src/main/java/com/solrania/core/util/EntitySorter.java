package com.solrania.core.util;

import com.solrania.core.graphics.opengl2d.skeleton.Sprite;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stable sort of the draw list: entities with equal keys keep their insertion order, which is
 * their draw order.
 */
public final class EntitySorter {
  public EntitySorter(Sprite[] array, Comparator<Sprite> c) {
  }

  public void sort(Sprite[] a, int from, int to, Comparator<Sprite> c) {
    Arrays.sort(a, from, to, c);
  }
}
