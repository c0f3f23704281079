package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.shakytower.STActivity;

/**
 * Runs on the UI thread between the old scene's onHide and the new scene's onCreateMenu. It clears
 * the options menu so the items of successive scenes do not pile up, and lets the game's renderer
 * do its UI update (the loading dialog goes once the first scene replaces the loading scene).
 */
final class UiUpdateTask implements Runnable {
  final SceneRenderer owner;

  UiUpdateTask(SceneRenderer owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if (owner.menu != null) owner.menu.clear();
    STActivity.game.postUiUpdate();
  }
}
