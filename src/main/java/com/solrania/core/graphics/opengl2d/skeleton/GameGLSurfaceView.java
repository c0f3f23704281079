/*
 * Acts as its own GL renderer. attachGame takes the activity's scene and starts rendering, surface
 * changes are posted as a SurfaceChangedTask, and onDrawFrame runs one game step per frame. Each
 * frame paces itself to targetFps, updates and draws the scene, applies camera rotation, zoom,
 * flip and pan, and draws layers 0, 2 and 1. It then resets the matrix to a 1/16 scale and draws
 * the batch buffers without the camera transform. The clear colour and frame interval are static,
 * so they are shared by all instances.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;

import com.solrania.core.game.GameActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
  static SceneRenderer game;

  private static long lastFrameTime;

  static float clearRed = 0;
  static float clearGreen = 0;
  static float clearBlue = 0;

  private static int targetFps = 100;
  private static int frameInterval = 1000 / targetFps;
  boolean initialized = false;

  public GameGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final void attachGame(GameActivity activity) {
    game = activity.getScene();
    setRenderer(this);
    setKeepScreenOn(true);
  }

  @Override
  public final void onSurfaceCreated(GL10 gl, EGLConfig config) {}

  public static void setClearColor(float r, float g, float b) {
    clearRed = r;
    clearGreen = g;
    clearBlue = b;
  }

  @Override
  public final void onSurfaceChanged(final GL10 gl, final int w, final int h) {
    Log.i("surface", "changed");
    // GL setup is not done here. It is posted to the GL thread as a SurfaceChangedTask.
    SceneRenderer.queueEvent(new SurfaceChangedTask(this, gl, w, h));
  }

  @Override
  public final void onDrawFrame(GL10 unused) {
    long time = SystemClock.uptimeMillis();
    // On the first frame lastFrameTime is 0, so the delta is huge until the 62 ms cap below; a
    // delta of zero or less is treated as 20 ms.
    int deltaTime = (int)(time - lastFrameTime);
    if (deltaTime <= 0) deltaTime = 20;
    // This is the frame rate implied by the delta: 20 ms gives 50.
    SceneRenderer.layerCount = 1000 / deltaTime;
    // At 100 fps the interval is 10 ms, so a 4 ms delta sleeps 6 ms. The sleep is not added to
    // this frame's delta, but it does count toward the next one, because lastFrameTime is taken
    // before sleeping.
    if (deltaTime < frameInterval) SystemClock.sleep(frameInterval - deltaTime);
    // The cap stops update from taking one oversized step after a long pause.
    if (deltaTime > 62) deltaTime = 62;
    game.update(deltaTime);
    game.draw();

    unused.glClearColor(
        clearRed * SceneRenderer.tintR,
        clearGreen * SceneRenderer.tintG,
        clearBlue * SceneRenderer.tintB,
        1.0f);
    unused.glClear(GL10.GL_COLOR_BUFFER_BIT);
    if (Camera.rotation.value != 0) unused.glRotatef(-Camera.rotation.value, 0, 0, 1);    
    unused.glScalef(
        Camera.zoom.value * (SceneRenderer.flipX ? -1 : 1),
        Camera.zoom.value * (SceneRenderer.flipY ? -1 : 1),
        0.0f);

    // Pan and shake are multiplied by 16, the same factor Quad.updateVertexBytes applies to
    // positions.
    unused.glTranslatef(
        (-Camera.panX.value + Camera.shakeOffsetX) * 16,
        (-Camera.panY.value + Camera.shakeOffsetY) * 16,
        0);  

    SceneRenderer.drawLayer(0);
    SceneRenderer.drawBuffers(unused, 0);

    SceneRenderer.drawLayer(2);
    SceneRenderer.drawBuffers(unused, 2);

    SceneRenderer.drawLayer(1);
    SceneRenderer.drawBuffers(unused, 1);

    // From here on, drawing ignores camera pan, zoom, rotation and shake.
    unused.glLoadIdentity();
    unused.glScalef(0.0625f, 0.0625f, 0);

    SceneRenderer.drawLayer(2);
    game.drawBatchBuffers(unused);
    lastFrameTime = time;
  }

  /**
   * fps must be above 0; a value of 0 throws ArithmeticException.
   */
  static void setTargetFps(int fps) {
    targetFps = fps;
    frameInterval = 1000 / targetFps;
  }
}
