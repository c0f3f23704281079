/*
 * Base class for a drawable quad. It holds four corner positions in vertices as x,y pairs,
 * per-corner RGBA bytes, axis-aligned bounds and draw flags. Subclasses place the corners through
 * setSize, scaleSize and setTransform. computeBounds then derives the bounds from those corners,
 * and updateVertexBytes packs them into 16 bytes of little-endian shorts scaled by 16, the same
 * 16-byte shape AnimationReader writes per frame. The colour setters keep the low 8 bits of each
 * int, the scale methods multiply and clamp, and setColors and getColors move RGB values to and
 * from Vector3Animator arrays.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.animation.Vector3Animator;

public abstract class Quad {
  public float centerY;
  public float sizeX;
  public float sizeY;
  protected float rotationDegrees;
  public float maxX;
  public float minX;
  public float maxY;
  public float minY;

  protected byte v1R;
  protected byte v1G;
  protected byte v1B;
  protected byte v1A;

  protected byte v2R;
  protected byte v2G;
  protected byte v2B;
  protected byte v2A;

  protected byte v3R;
  protected byte v3G;
  protected byte v3B;
  protected byte v3A;

  protected byte v4R;
  protected byte v4G;
  protected byte v4B;
  protected byte v4A;

  public float centerX;
  /**
   * Entries 0–1 are corner 1, 2–3 corner 2, 4–5 corner 3 and 6–7 corner 4.
   */
  public final float[] vertices = new float[8];
  /**
   * Filled only by updateVertexBytes, so it stays stale after vertices change until that method is
   * called again.
   */
  public final byte[] vertexBytes = new byte[16];

  /**
   * A new quad starts hidden.
   */
  boolean visible = false;
  boolean locked = false;
  boolean flipX = false;
  boolean flipY = false;
  boolean colorEnabled = true;

  public boolean clipped = true;
  public boolean blended = true;
  public boolean depthTested = true;
  /**
   * False keeps the quad out of the per-frame effect animation (ClearColors' sway).
   */
  public boolean animated = true;
  /**
   * Frame drawn in place of the owning sprite's startFrame, or 0 for that frame.
   */
  int frame = 0;

  public abstract void setSize(float sizeX, float sizeY);

  public abstract void scaleSize(float factor);

  public abstract void setTransform(float mX, float mY, float degrees);

  public final void reset() {
    // A byte of -1 is 0xFF, so reset sets every channel on every corner to 255, which is opaque
    // white.
    v4A = v3A = v2A = v1A = -1;
    v4B = v3B = v2B = v1B = -1;
    v4G = v3G = v2G = v1G = -1;
    v4R = v3R = v2R = v1R = -1;
  }

  public final void setAlpha(int a) {
    // Only the low 8 bits are kept: 256 becomes 0 and -1 becomes 255.
    a = a & 0xFF;
    v4A = (byte) a;
    v3A = (byte) a;
    v2A = (byte) a;
    v1A = (byte) a;
  }

  public final void setVertex1Alpha(int a) {
    a = a & 0xFF;
    v1A = (byte) a;
  }

  public final void setVertex2Alpha(int a) {
    a = a & 0xFF;
    v2A = (byte) a;
  }

  public final void setVertex3Alpha(int a) {
    a = a & 0xFF;
    v3A = (byte) a;
  }

  public final void setVertex4Alpha(int a) {
    a = a & 0xFF;
    v4A = (byte) a;
  }

  /**
   * Reads the channel as 0–255, treats a negative factor as 0 and clamps the result to 255. For
   * example, 200 × 1.5 = 300 becomes 255, and 200 × 0.5 gives 100.
   */
  private static byte scaleChannel(byte channel, float value) {
    value = (channel & 0xFF) * (value < 0 ? 0 : value);
    return value > 255 ? (byte) 0xFF : (byte) ((int) value & 0xFF);
  }
  
  public final void setVertex1Color(int r, int g, int b) {
    v1R = (byte) (r & 0xFF);
    v1G = (byte) (g & 0xFF);
    v1B = (byte) (b & 0xFF);
  }
  
  public final void scaleVertex1Color(float value) {
    v1R = scaleChannel(v1R, value);
    v1G = scaleChannel(v1G, value);
    v1B = scaleChannel(v1B, value);
  }

  public final void setVertex2Color(int r, int g, int b) {
    v2R = (byte) (r & 0xFF);
    v2G = (byte) (g & 0xFF);
    v2B = (byte) (b & 0xFF);
  }
  
  public final void scaleVertex2Color(float value) {
    v2R = scaleChannel(v2R, value);
    v2G = scaleChannel(v2G, value);
    v2B = scaleChannel(v2B, value);
  }

  public final void setVertex3Color(int r, int g, int b) {
    v3R = (byte) (r & 0xFF);
    v3G = (byte) (g & 0xFF);
    v3B = (byte) (b & 0xFF);
  }
  
  public final void scaleVertex3Color(float value) {
    v3R = scaleChannel(v3R, value);
    v3G = scaleChannel(v3G, value);
    v3B = scaleChannel(v3B, value);
  }

  public final void setVertex4Color(int r, int g, int b) {
    v4R = (byte) (r & 0xFF);
    v4G = (byte) (g & 0xFF);
    v4B = (byte) (b & 0xFF);
  }
  
  public final void scaleVertex4Color(float value) {
    v4R = scaleChannel(v4R, value);
    v4G = scaleChannel(v4G, value);
    v4B = scaleChannel(v4B, value);
  }

  public final void setColor(int r, int g, int b) {
    v4R = v3R = v2R = v1R = (byte) (r & 0xFF);
    v4G = v3G = v2G = v1G = (byte) (g & 0xFF);
    v4B = v3B = v2B = v1B = (byte) (b & 0xFF);
  }

  public final void setColorAndAlpha(int r, int g, int b, int a) {
    v4R = v3R = v2R = v1R = (byte) (r & 0xFF);
    v4G = v3G = v2G = v1G = (byte) (g & 0xFF);
    v4B = v3B = v2B = v1B = (byte) (b & 0xFF);
    v4A = v3A = v2A = v1A = (byte) (a & 0xFF);
  }
  
  public final void computeBounds() {
    // Starts from corners 1 and 2 and widens with corners 3 and 4. Because the tests are negated,
    // a corner equal to the current bound replaces it, and a NaN coordinate ends up in the bound.
    if (vertices[0] < vertices[2]) {
      minX = vertices[0];
      maxX = vertices[2];
    } else {
      maxX = vertices[0];
      minX = vertices[2];
    }
    if (!(minX < vertices[4])) minX = vertices[4];
    if (!(minX < vertices[6])) minX = vertices[6];
    if (!(maxX > vertices[4])) maxX = vertices[4];
    if (!(maxX > vertices[6])) maxX = vertices[6];
    if (vertices[1] < vertices[3]) {
      minY = vertices[1];
      maxY = vertices[3];
    } else {
      maxY = vertices[1];
      minY = vertices[3];
    }
    if (!(minY < vertices[5])) minY = vertices[5];
    if (!(minY < vertices[7])) minY = vertices[7];
    if (!(maxY > vertices[5])) maxY = vertices[5];
    if (!(maxY > vertices[7])) maxY = vertices[7];
  }
  
  /**
   * Copies all 16 colour and alpha bytes; positions and flags are left as they are.
   */
  public final void copyColorsFrom(Quad source) {
    v1R = source.v1R;
    v1G = source.v1G;
    v1B = source.v1B;
    v1A = source.v1A;

    v2R = source.v2R;
    v2G = source.v2G;
    v2B = source.v2B;
    v2A = source.v2A;

    v3R = source.v3R;
    v3G = source.v3G;
    v3B = source.v3B;
    v3A = source.v3A;

    v4R = source.v4R;
    v4G = source.v4G;
    v4B = source.v4B;
    v4A = source.v4A;
  }
  
  public final void setVisible(boolean value) {
    visible = value;
  }
  
  public final boolean isVisible() {
    return visible;
  }
  
  public final void setLocked(boolean value) {
    locked = value;
  }
  
  public final void toggleVisible() {
    visible = !visible;
  }

  public final boolean isLocked() {
    return locked;
  }
  
  /**
   * Sets both axes to the same value.
   */
  public final void setFlipped(boolean value) {
    flipX = value;
    flipY = value;
  }
  
  public final void setFlipX(boolean value) {
    flipX = value;
  }

  public final boolean isFlipX() {
    return flipX;
  }

  public final void setFlipY(boolean value) {
    flipY = value;
  }

  public final boolean isFlipY() {
    return flipY;
  }

  public final void setFrame(int value) {
    frame = value;
  }

  /**
   * A quad whose colour is disabled is drawn in its texture's own colours.
   */
  public final void setColorEnabled(boolean value) {
    colorEnabled = value;
  }
  
  public final void updateVertexBytes() {
    // Each coordinate is multiplied by 16 and truncated toward zero: 2.5 becomes 40 and -1.3
    // becomes -20. Coordinates beyond about ±2047 wrap when cast to short.
    short x = (short) (vertices[0] * 16f);
    vertexBytes[0] = (byte)(x & 0xff);
    vertexBytes[1] = (byte)((x >> 8) & 0xff);
    short y = (short) (vertices[1] * 16f);
    vertexBytes[2] = (byte)(y & 0xff);
    vertexBytes[3] = (byte)((y >> 8) & 0xff);
    x = (short) (vertices[2] * 16f);
    vertexBytes[4] = (byte)(x & 0xff);
    vertexBytes[5] = (byte)((x >> 8) & 0xff);
    y = (short) (vertices[3] * 16f);
    vertexBytes[6] = (byte)(y & 0xff);
    vertexBytes[7] = (byte)((y >> 8) & 0xff);
    x = (short) (vertices[4] * 16f);
    vertexBytes[8] = (byte)(x & 0xff);
    vertexBytes[9] = (byte)((x >> 8) & 0xff);
    y = (short) (vertices[5] * 16f);
    vertexBytes[10] = (byte)(y & 0xff);
    vertexBytes[11] = (byte)((y >> 8) & 0xff);
    x = (short) (vertices[6] * 16f);
    vertexBytes[12] = (byte)(x & 0xff);
    vertexBytes[13] = (byte)((x >> 8) & 0xff);
    y = (short) (vertices[7] * 16f);
    vertexBytes[14] = (byte)(y & 0xff);
    vertexBytes[15] = (byte)((y >> 8) & 0xff);
  }
  
  /**
   * colors needs at least four entries. Each component is truncated to an int and then masked, so
   * 300 becomes 44. Alpha is unchanged.
   */
  public final void setColors(Vector3Animator[] colors) {
    setVertex1Color((int)colors[0].posX, (int)colors[0].posY, (int)colors[0].posZ);
    setVertex2Color((int)colors[1].posX, (int)colors[1].posY, (int)colors[1].posZ);
    setVertex3Color((int)colors[2].posX, (int)colors[2].posY, (int)colors[2].posZ);
    setVertex4Color((int)colors[3].posX, (int)colors[3].posY, (int)colors[3].posZ);
  }
  
  /**
   * Writes each channel as 0–255; alpha is not copied out.
   */
  public final void getColors(Vector3Animator[] colors) {
    colors[0].posX = v1R & 0xFF;
    colors[0].posY = v1G & 0xFF;
    colors[0].posZ = v1B & 0xFF;
    colors[1].posX = v2R & 0xFF;
    colors[1].posY = v2G & 0xFF;
    colors[1].posZ = v2B & 0xFF;
    colors[2].posX = v3R & 0xFF;
    colors[2].posY = v3G & 0xFF;
    colors[2].posZ = v3B & 0xFF;
    colors[3].posX = v4R & 0xFF;
    colors[3].posY = v4G & 0xFF;
    colors[3].posZ = v4B & 0xFF;    
  }
}
