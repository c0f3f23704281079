package com.solrania.core.graphics.opengl2d.text;

import com.solrania.core.graphics.opengl2d.skeleton.Sprite;

/**
 * A HUD text built from glyph segments: glyph size and the angle (font) its segments are made with.
 */
public abstract class TextElement extends Sprite {
  protected float glyphWidth, glyphHeight, font;

  protected TextElement(float x, float y) {
    super(x, y);
  }
}
