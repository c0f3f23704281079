/*
 * Hands the scene renderer's menu to the game scene's onCreateMenu when run, and skips the call
 * when no menu is set.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.game.GameScene;

final class AttachTask implements Runnable {
  final SceneRenderer scene;
  private final GameScene activity;

  AttachTask(SceneRenderer sceneRenderer, GameScene gameActivity) {
    scene = sceneRenderer;
    activity = gameActivity;
  }

  @Override
  public final void run() {
    if (scene.menu != null) activity.onCreateMenu(scene.menu);
  }
}
