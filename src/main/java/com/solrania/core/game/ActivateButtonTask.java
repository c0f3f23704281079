/*
 * Runnable posted to the UI thread that clicks a button and then reports its id to the owning
 * scene's activation handler.
 */
package com.solrania.core.game;

final class ActivateButtonTask implements Runnable
{
   final ButtonScene scene;
   private final Button2 button;

   ActivateButtonTask(final ButtonScene scene, final Button2 button)
   {
      this.scene = scene;
      this.button = button;
   }

   @Override
   public final void run()
   {
      this.button.onClick();
      this.scene.onButtonActivated(this.button.getButtonId());
   }
}
