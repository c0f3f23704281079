package com.solrania.core.graphics.opengl2d.skeleton;

/**
 * Runs on the UI thread between the old scene's onHide and the new scene's onCreateMenu, and
 * clears the options menu so the items of successive scenes do not pile up.
 */
final class UiUpdateTask implements Runnable {
  final SceneRenderer owner;

  UiUpdateTask(SceneRenderer owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if (owner.menu != null) owner.menu.clear();
  }
}
