/*
 * Three vertical alignment values, with ordinals 0 to 2 from top to bottom.
 */
package com.solrania.core.graphics.opengl2d.text;

public enum VerticalAlignment {
  TOP, CENTER, BOTTOM
}
