/*
 * Three horizontal alignment values, with ordinals 0 to 2 from left to right.
 */
package com.solrania.core.graphics.opengl2d.text;

public enum Alignment {
  LEFT, CENTER, RIGHT
}
