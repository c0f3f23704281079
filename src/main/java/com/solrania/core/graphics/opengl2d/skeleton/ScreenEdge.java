/*
 * Names the four screen edges the camera can follow or clamp against.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

public enum ScreenEdge {
  LEFT, TOP, RIGHT, BOTTOM;
}
