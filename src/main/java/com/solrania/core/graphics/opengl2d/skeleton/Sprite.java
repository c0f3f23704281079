package com.solrania.core.graphics.opengl2d.skeleton;

/**
 * Frame-animated drawable that owns a Quad. Subclasses define stepping and frame choice.
 */
public abstract class Sprite {
  protected boolean visible = true;
  protected int speed = 2;
  int frameIndex;
  protected int startFrame;
  protected Quad quad;

  public abstract void update();

  public abstract void setFrame(int index);
}
