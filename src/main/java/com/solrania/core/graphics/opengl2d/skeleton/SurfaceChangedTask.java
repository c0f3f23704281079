/*
 * Posted by GameGLSurfaceView.onSurfaceChanged. It sets up fixed-function GL state for a new
 * surface: viewport, blending, client arrays, an orthographic projection in which the shorter side
 * spans 200 units, and a texture matrix that scales by 1/32768. On every run it then calls the
 * game's onExit and setScreenSize. On the first run only, it also clears the entities, overlays
 * and effects, calls onEnter and marks the view initialized.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

final class SurfaceChangedTask implements Runnable {
  final GameGLSurfaceView view;
  private final GL10 gl;
  private final int width;
  private final int height;

  SurfaceChangedTask(GameGLSurfaceView glSurfaceView, GL10 unused, int w, int h) {
    view = glSurfaceView;
    gl = unused;
    width = w;
    height = h;
  }

  @Override
  public final void run() {
    SceneRenderer.initTextures(gl);

    int[] maxTextureSize = new int[1];
    gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
    Log.i("MAX TEXTURE SIZE", maxTextureSize[0] + "");

    gl.glViewport(0, 0, width, height);

    gl.glDisable(GL10.GL_DEPTH_TEST);
    gl.glEnable(GL10.GL_DITHER);
    gl.glDisable(GL10.GL_LIGHTING);
    gl.glEnable(GL10.GL_ALPHA);

    gl.glEnable(GL10.GL_BLEND);
    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glMatrixMode(GL10.GL_PROJECTION);

    gl.glLoadIdentity();
    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);

    // Before the first initialization the clear colour is reset to black. Later surface changes
    // keep whatever setClearColor stored.
    if(!view.initialized){
      view.clearRed = 0;
      view.clearGreen = 0;
      view.clearBlue = 0;
    }
    
    gl.glClearColor(view.clearRed * SceneRenderer.tintR,
        view.clearGreen * SceneRenderer.tintG,
        view.clearBlue * SceneRenderer.tintB,
        1);

    // Portrait 1080×1920 gives r = 0.5625, so x spans -100..100 and y spans about -177.8..177.8.
    // Landscape 1920×1080 swaps these, with x at about ±177.8 and y at ±100.
    float r = (float) width / height;
    if (width <= height) {
      float z = 100.0f / r;
      SceneRenderer.orthoLeft = -100.0f;
      SceneRenderer.orthoRight = 100.0f;
      SceneRenderer.orthoTop = z;
      SceneRenderer.orthoBottom = -z;
    } else {
      SceneRenderer.orthoRight = SceneRenderer.orthoLeft = r * 100.0f;
      SceneRenderer.orthoLeft = -SceneRenderer.orthoLeft;
      SceneRenderer.orthoTop = 100.0f;
      SceneRenderer.orthoBottom = -100.0f;
    }
    
    SceneRenderer.orthoWidth = SceneRenderer.orthoRight - SceneRenderer.orthoLeft;
    SceneRenderer.orthoHeight = SceneRenderer.orthoTop - SceneRenderer.orthoBottom;

    SceneRenderer.halfOrthoWidth = (SceneRenderer.orthoWidth / 2.0f);
    SceneRenderer.halfOrthoHeight = (SceneRenderer.orthoHeight / 2.0f);
    gl.glOrthof(SceneRenderer.orthoLeft,
        SceneRenderer.orthoRight,
        SceneRenderer.orthoBottom,
        SceneRenderer.orthoTop,
        1,
        0);

    gl.glMatrixMode(GL10.GL_TEXTURE);
    gl.glLoadIdentity();
    // A texture coordinate of 32768 maps to 1.0.
    gl.glScalef(0.0000305175781f, 0.0000305175781f, 0);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    // onExit runs on every surface change, while onEnter below runs only on the first one.
    view.game.onExit();
    SceneRenderer.setScreenSize(width, height);

    if(!view.initialized){
      SceneRenderer.clearEntities();
      SceneRenderer.clearOverlays();
      SceneRenderer.clearEffects();
      view.game.onEnter();
      view.initialized = true;      
    }
  }
}
