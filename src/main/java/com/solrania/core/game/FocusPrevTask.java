/*
 * UI-thread Runnable that marks the button focused by a backward move pressed, calling onPress
 * only on a change.
 */
package com.solrania.core.game;

final class FocusPrevTask implements Runnable
{
   final ButtonScene scene;
   private final Button2 button;

   FocusPrevTask(final ButtonScene scene, final Button2 button)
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
