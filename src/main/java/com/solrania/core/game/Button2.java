/*
 * Abstract touchable sprite that holds an axis-aligned hit box given by its center and size, a
 * coordinate mode, and enabled and pressed flags. A ButtonScene reads these to hit-test touches
 * and calls the subclass callbacks onPress, onClick and onRelease as the pressed state changes.
 */
package com.solrania.core.game;

import com.solrania.core.graphics.opengl2d.skeleton.Sprite;

/**
 * Touch-enabled {@link Sprite}.
 */
public abstract class Button2 extends Sprite
{

   protected final int buttonId;
   /**
    * Center and size describe the hit box; ButtonScene accepts only points strictly inside half
    * the width and half the height around the center.
    */
   protected float centerX;
   protected float centerY;
   protected float width;
   protected float height;
   protected boolean enabled;
   protected boolean pressed;
   /**
    * NORMAL buttons are tested in screen coordinates, any other mode in pixel coordinates.
    */
   protected ButtonMode mode;

   public Button2(final int id, final float x, final float y, final float width, final float height)
   {
      this.enabled = true;
      this.pressed = false;
      this.mode = ButtonMode.NORMAL;
      this.centerX = x;
      this.centerY = y;
      this.width = width;
      this.height = height;
      this.buttonId = id;
   }

   public Button2(final int id, final ButtonMode mode, final float x, final float y, final float width, final float height)
   {
      this(id, x, y, width, height);
      this.mode = mode;
   }

   public final ButtonMode getMode()
   {
      return this.mode;
   }

   public final void disable()
   {
      this.enabled = false;
   }

   public final float getCenterX()
   {
      return this.centerX;
   }

   public final float getCenterY()
   {
      return this.centerY;
   }

   public final float getWidth()
   {
      return this.width;
   }

   public final float getHeight()
   {
      return this.height;
   }

   public final boolean isEnabled()
   {
      return this.enabled;
   }

   /**
    * Only stores the flag; callers fire onPress or onRelease themselves when it changes.
    */
   public void setPressed(final boolean pressed)
   {
      this.pressed = pressed;
   }

   public final int getButtonId()
   {
      return this.buttonId;
   }

   public final boolean isPressed()
   {
      return this.pressed;
   }

   public abstract void onPress();

   public abstract void onClick();

   public abstract void onRelease();

}
