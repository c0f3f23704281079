/*
 * Base for animated sprites, holding position, size, angle, a quad and frame state, while
 * subclasses supply update and setFrame.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

public abstract class Sprite {
  protected boolean visible = true;
  protected int speed = 2;
  int frameIndex;
  protected int startFrame;
  protected Quad quad;
  public float posX, posY;
  protected float width, height, angle;

  protected Sprite() {
  }

  protected Sprite(float x, float y) {
    posX = x;
    posY = y;
  }

  public abstract void update();

  public abstract void setFrame(int index);
}
