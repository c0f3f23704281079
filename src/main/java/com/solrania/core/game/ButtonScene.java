/*
 * Scene that owns up to sixteen buttons and turns touches and D-pad key releases into press,
 * release and click callbacks on them. Touches are hit-tested on the calling thread, while key
 * focus changes and key activation are posted to the UI thread as small tasks. A busy flag, set on
 * each activation, blocks further clicks until setPrevious or setFrame clears it.
 */
package com.solrania.core.game;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.scenario.events.LevelScene;

/**
 * Extended scene with built-in support for buttons including touch
 * interactions.
 */
public abstract class ButtonScene extends GameScene
{

   /**
    * Fixed capacity of 16; only the first buttonCount slots are used, in the order the buttons
    * were added.
    */
   private final Button2[] buttons;

   private short buttonCount;

   /**
    * Index of the button with D-pad focus, or -1 when none has it.
    */
   private short focusIndex;

   /**
    * Set by onButtonActivated; while true, touch releases and the center key do not click.
    */
   private boolean busy;

   public ButtonScene()
   {
      this.buttons = new Button2[16];
      this.buttonCount = 0;
      this.focusIndex = -1;
   }

   /**
    * Handle states after button has been activated. Default functionality is
    * doing vibration and setting busy flag.
    *
    * @param resId
    *           Button id
    */
   public void onButtonActivated(final int resId)
   {
      VibrationHelper.vibrate(10);
      this.busy = true;
   }

   public final void addButton(final Button2 button)
   {
      this.buttons[this.buttonCount++] = button;
   }

   public final void clearButtons()
   {
      this.buttonCount = 0;
      for (int i = 0; i < 16; ++i)
      {
         this.buttons[i] = null;
      }
   }

   @Override
   public void setPrevious(final GameScene scene, int layerIndex)
   {
      super.setPrevious(scene, layerIndex);
      // Re-entering a scene makes it the touch listener again and resets all press, focus and busy
      // state left over from before.
      enableTouchInput();
      VibrationHelper.initVibrator();
      for (int i = 0; i < this.buttonCount; ++i)
      {
         this.buttons[i].setPressed(false);
      }
      this.focusIndex = -1;
      this.busy = false;
   }

   @Override
   public boolean onTouch(final View view, final MotionEvent event)
   {
      final float screenX = SceneRenderer.toScreenX(event.getX());
      final float screenY = SceneRenderer.toScreenY(event.getY());
      final float pixelX = SceneRenderer.toPixelX(event.getX());
      final float pixelY = SceneRenderer.toPixelY(event.getY());

      boolean buttonNotPressed = true;
      // Walks from the last added button down, so later buttons win overlapping hits; once one
      // button is hit, every other one is released.
      for (int i = this.buttonCount - 1; i >= 0; --i)
      {
         final Button2 button = this.buttons[i];
         // NORMAL buttons compare against screen coordinates, other modes against pixel
         // coordinates.
         final float x = (ButtonMode.NORMAL == button.getMode()) ? screenX : pixelX;
         final float y = (ButtonMode.NORMAL == button.getMode()) ? screenY : pixelY;
         final float centerX = button.getCenterX();
         final float centerY = button.getCenterY();
         final float width = button.getWidth();
         final float height = button.getHeight();
         if (buttonNotPressed && button.isEnabled())
         {
            // Edges are excluded: a button centered at x 100 with width 40 only takes x strictly
            // between 80 and 120.
            final boolean isInside = x > (centerX - width / 2) && x < (centerX + width / 2) && y > (centerY - height / 2)
                     && y < (centerY + height / 2);

            if (isInside)
            {
               if (!button.isPressed())
               {
                  button.onPress();
               }
               button.setPressed(true);
               // A click needs the finger lifted inside the button; onButtonActivated then sets
               // busy, so a second lift before busy is cleared does nothing. The button stays
               // marked pressed after the click.
               if (MotionEvent.ACTION_UP == event.getAction() && !this.busy)
               {
                  button.onClick();
                  onButtonActivated(button.getButtonId());
               }
               buttonNotPressed = false;
            }
            else
            {
               if (button.isPressed())
               {
                  button.onRelease();
               }
               button.setPressed(false);
               this.focusIndex = -1;
            }
         }
         else
         {
            if (button.isPressed())
            {
               button.onRelease();
            }
            button.setPressed(false);
            this.focusIndex = -1;
         }
      }
      try
      {
         Thread.sleep(30);
      }
      catch (InterruptedException e)
      {
         e.printStackTrace();
      }
      return !buttonNotPressed;
   }

   @Override
   public void update()
   {
      // Nothing by default
   }

   public final void releaseAllButtons()
   {
      for (int i = this.buttonCount - 1; i >= 0; --i)
      {
         final Button2 button = this.buttons[i];

         if (button.isPressed())
         {
            button.onRelease();
         }
         button.setPressed(false);
      }
      this.focusIndex = -1;
   }

   @Override
   public boolean onKeyUp(final int keyCode, final KeyEvent event)
   {
      switch (keyCode)
      {
         case KeyEvent.KEYCODE_DPAD_UP:
         case KeyEvent.KEYCODE_DPAD_LEFT:
            // Moves focus backwards with wrap-around: from no focus (-1) the index becomes -2 and
            // wraps to the last button, e.g. index 2 of 3.
            if (this.buttonCount > 0)
            {
               if (-1 != this.focusIndex)
               {
                  // The old focus is released here on the calling thread, while the new one is
                  // pressed later by the posted task.
                  this.buttons[this.focusIndex].onRelease();
                  this.buttons[this.focusIndex].setPressed(false);
               }
               this.focusIndex--;
               if (this.focusIndex < 0)
               {
                  this.focusIndex = (short)(this.buttonCount - 1);
               }
               final Button2 button = this.buttons[this.focusIndex];
               ButtonScene.runOnUi(new FocusPrevTask(this, button));
               return true;
            }
            break;
         case KeyEvent.KEYCODE_DPAD_DOWN:
         case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (this.buttonCount > 0)
            {
               if (-1 != this.focusIndex)
               {
                  this.buttons[this.focusIndex].onRelease();
                  this.buttons[this.focusIndex].setPressed(false);
               }
               // Forward wrap: from -1 focus starts at 0, and past the last index it returns to 0.
               this.focusIndex++;
               if (this.focusIndex > this.buttonCount - 1)
               {
                  this.focusIndex = 0;
               }
               final Button2 button = this.buttons[this.focusIndex];
               ButtonScene.runOnUi(new FocusNextTask(this, button));
               return true;
            }
            break;
         case KeyEvent.KEYCODE_DPAD_CENTER:
            if (-1 != this.focusIndex)
            {
               final Button2 button = this.buttons[this.focusIndex];
               // Activation runs on the UI thread via ActivateButtonTask, which also calls
               // onButtonActivated; the center key is consumed even with no focus.
               if (!this.busy)
               {
                  ButtonScene.runOnUi(new ActivateButtonTask(this, button));
               }
            }
            return true;
      }
      return super.onKeyUp(keyCode, event);
   }

   @Override
   public boolean popScene()
   {
      final GameScene scene = getPrevious();
      final boolean wasRunning;
      if (scene == null || !(scene instanceof LevelScene))
      {
         wasRunning = super.popScene();
      }
      else
      {
         // When returning to a level, the level is restarted right after the pop is requested.
         wasRunning = super.popScene();
         ((LevelScene)scene).restartLevel();
      }
      return wasRunning;
   }

   @Override
   public void setFrame(final int frameType)
   {
      super.setFrame(frameType);
      DeviceConfig.applyFrame(frameType);
      // Clearing busy here means a click blocks new activations only until the next setFrame call,
      // which GameScene.onUpdate makes every step.
      this.busy = false;
   }

}
