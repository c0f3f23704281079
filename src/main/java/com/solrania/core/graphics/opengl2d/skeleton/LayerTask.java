package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.game.GameScene;

/**
 * Always uses layer 0. Linking and attaching are skipped for a null scene, but setScene still
 * runs.
 */
final class LayerTask implements Runnable {
  final SceneRenderer scene;
  private final GameScene activity;
  private final int layer;

  LayerTask(SceneRenderer sceneRenderer, GameScene gameActivity) {
    scene = sceneRenderer;
    activity = gameActivity;
    layer = 0;
  }

  @Override
  public final void run() {
    if (activity != null) {
      activity.setPrevious(scene.scene, layer);
      scene.postSceneChange(
          activity);
    }
    scene.setScene(activity);
  }
}
