package com.solrania.core.game;

/**
 * NORMAL buttons are hit-tested in camera coordinates, FRONT (HUD) buttons in pixel coordinates.
 */
public enum ButtonMode {
  NORMAL, FRONT
}
