package com.solrania.core.graphics.opengl2d.skeleton;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Starts no GL thread: the GL work queued with queueEvent waits until the test runs it on its own
 * thread, as the GL thread would, between frames.
 */
@Implements(GLSurfaceView.class)
public class ShadowQueuedGLSurfaceView extends ShadowGLSurfaceView {
  public static final List<Runnable> queue = new ArrayList<Runnable>();

  @Implementation
  protected void setRenderer(GLSurfaceView.Renderer renderer) {}

  @Implementation
  protected void queueEvent(Runnable r) {
    queue.add(r);
  }

  /** Runs the queued GL work, including work queued while it runs. */
  public static void drain() {
    while (!queue.isEmpty()) queue.remove(0).run();
  }
}
