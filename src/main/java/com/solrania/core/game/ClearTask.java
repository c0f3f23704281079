/*
 * Runnable queued by GameScene.popScene that pops the engine's current scene when run.
 */
package com.solrania.core.game;

final class ClearTask implements Runnable
{
   final GameScene scene;

   ClearTask(final GameScene scene)
   {
      this.scene = scene;
   }

   @Override
   public final void run()
   {
      GameScene.engine.popScene();
   }
}
