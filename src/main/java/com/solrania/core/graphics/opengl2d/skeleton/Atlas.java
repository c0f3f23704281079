package com.solrania.core.graphics.opengl2d.skeleton;

/**
 * The camera's listener: told when a camera move set with setCameraWithListener has arrived.
 */
public interface Atlas {
  void onResume();
}
