/*
 * UI-thread Runnable that marks a newly focused button pressed, calling onPress only if it was not
 * already pressed.
 */
package com.solrania.core.game;

final class FocusNextTask implements Runnable
{
   final ButtonScene scene;
   private final Button2 button;

   FocusNextTask(final ButtonScene scene, final Button2 button)
   {
      this.scene = scene;
      this.button = button;
   }

   @Override
   public final void run()
   {
      if (!this.button.isPressed())
      {
         this.button.onPress();
      }
      this.button.setPressed(true);
   }
}
