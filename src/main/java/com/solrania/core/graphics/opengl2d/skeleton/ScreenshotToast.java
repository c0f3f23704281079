package com.solrania.core.graphics.opengl2d.skeleton;

import android.widget.Toast;

/**
 * Tells on the UI thread whether the screenshot was saved.
 */
final class ScreenshotToast implements Runnable {
  final SceneRenderer owner;
  private final String message;

  ScreenshotToast(SceneRenderer owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public final void run() {
    Toast.makeText(owner.getActivity(), message, Toast.LENGTH_LONG).show();
  }
}
