package com.solrania.core.graphics.opengl2d.skeleton;

/**
 * Hides the current scene on the GL thread and leaves no scene current.
 */
final class SceneStepTask implements Runnable {
  final SceneRenderer owner;
  private final int layer;

  SceneStepTask(SceneRenderer owner, int layerNum) {
    this.owner = owner;
    layer = layerNum;
  }

  @Override
  public final void run() {
    if (owner.scene != null) owner.scene.onHide(layer);
    owner.setScene(null);
  }
}
