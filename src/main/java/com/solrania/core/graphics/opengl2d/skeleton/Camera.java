/*
 * Holds the global camera state as static tweens for pan, zoom, rotation and shake. The setters
 * either start animations or snap values at once. update(interval) advances every tween on each
 * frame, then clamps panY against a bottom fallback edge and picks random shake offsets, which
 * GameGLSurfaceView reads when it draws. follow and followFallback record a screen edge and a
 * world offset, and updateZoomAndFollow uses them to re-pan so that edge stays at the offset as
 * zoom changes; a follow edge takes precedence over a fallback edge.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.animation.FastMath;
import com.solrania.core.animation.FloatTween;

public class Camera {
  /**
   * Set by setCameraWithListener; removeListener clears it only when passed this same instance.
   */
  static Atlas listener;

  static final FloatTween rotation = new FloatTween(0);
  public static final FloatTween zoom = new FloatTween(1);
  public static final FloatTween panX = new FloatTween(0);
  public static final FloatTween panY = new FloatTween(0);
  private static final FloatTween shake = new FloatTween(0);
  private static float shakeRange = 2;

  static ScreenEdge followSide = null;
  protected static float followOffset = 0;

  static ScreenEdge fallbackSide = null;
  protected static float fallbackOffset = 0;

  public static float shakeOffsetX = 0;
  public static float shakeOffsetY = 0;

  private static final FrameListener zoomLimits = new FrameListener();

  static {
    zoom.setListener(zoomLimits);
  }

  public static void setCameraWithListener(
      float xPan, float yPan, float cameraZoom, int duration, Atlas listener) {
    Camera.listener = listener;
    setCamera(xPan, yPan, cameraZoom, duration);
  }

  public static void clearListener() {
    Camera.listener = null;
  }

  public static void removeListener(Atlas atlas) {
    if (listener == atlas) listener = null;
  }

  public static void setCamera(float xPan, float yPan, float cameraZoom, int duration) {
    panX.animateTo(xPan, duration);
    panY.animateTo(yPan, duration);
    zoom.animateTo(cameraZoom, duration);
    // Every full camera set also animates rotation back to 0.
    rotation.animateTo(0, duration);
  }

  public static void setPan(float x, float y, int duration) {
    panX.animateTo(x, duration);
    panY.animateTo(y, duration);
  }

  public static void setPanX(float currX, int duration) {
    panX.animateTo(currX, duration);
  }

  public static void setPanY(float currY, int duration) {
    panY.animateTo(currY, duration);
  }

  public static void setCameraImmediate(float xPan, float yPan, float cameraZoom) {
    // snapTo moves each value without animating.
    panX.snapTo(xPan);
    panY.snapTo(yPan);
    zoom.snapTo(cameraZoom);
    rotation.snapTo(0);
  }

  public static void updateZoomAndFollow(float cameraZoom, int duration) {
    zoom.animateTo(cameraZoom, duration);

    if (followSide != null) switch (followSide) {
      case LEFT:
        // Half the visible span is orthoWidth / zoom / 2. For example, a span of 200 at
        // zoom 2 gives a pan of offset + 50. The sign per edge places that edge at the offset.
        panX.animateTo(
            followOffset + (SceneRenderer.orthoWidth / cameraZoom) / 2.0f, duration);
        break;

      case TOP:
        panY.animateTo(
            followOffset - (SceneRenderer.orthoHeight / cameraZoom) / 2.0f, duration);
        break;

      case RIGHT:
        panX.animateTo(
            followOffset - (SceneRenderer.orthoWidth / cameraZoom) / 2.0f, duration);
        break;

      case BOTTOM:
        panY.animateTo(
            followOffset + (SceneRenderer.orthoHeight / cameraZoom) / 2.0f, duration);
        break;
      }

    else if (fallbackSide != null) switch (fallbackSide) {
      case LEFT:
        panX.animateTo(
            fallbackOffset + (SceneRenderer.orthoWidth / cameraZoom) / 2.0f, duration);
        break;

      case TOP:
        panY.animateTo(
            fallbackOffset - (SceneRenderer.orthoHeight / cameraZoom) / 2.0f, duration);
        break;

      case RIGHT:
        panX.animateTo(
            fallbackOffset - (SceneRenderer.orthoWidth / cameraZoom) / 2.0f, duration);
        break;

      case BOTTOM:
        panY.animateTo(
            fallbackOffset + (SceneRenderer.orthoHeight / cameraZoom) / 2.0f, duration);
        break;
      }
  }

  static void update(long interval) {
    panX.update(interval);
    panY.update(interval);
    zoom.update(interval);
    rotation.update(interval);
    shake.update(interval);

    // Only BOTTOM is clamped here, and it runs after the tweens, so it overrides their latest
    // panY. With orthoHeight 200 and zoom 1, panY stays at or above fallbackOffset + 100, which
    // keeps the view's bottom edge from going below the offset.
    if (fallbackSide != null) switch (fallbackSide) {
      case BOTTOM:
        float limit = fallbackOffset + ((SceneRenderer.orthoHeight / zoom.value) * 0.5f);
        if (panY.value < limit) panY.value = limit;
    }

    // shake decays from 1 toward 0. While it stays above 0.1, each frame picks new random offsets
    // in [-shakeRange, shakeRange]; after that the offsets are zeroed.
    if (shake.value > 0.1f) {
      shakeOffsetX = FastMath.nextFloatInRange(-shakeRange, shakeRange);
      shakeOffsetY = FastMath.nextFloatInRange(-shakeRange, shakeRange);
    } else {
      shakeOffsetX = shakeOffsetY = 0;
    }
  }

  public static void follow(ScreenEdge side, float offset) {
    followSide = side;
    followOffset = offset;
  }

  public static void followFallback(ScreenEdge side, float offset) {
    fallbackSide = side;
    fallbackOffset = offset;
  }

  public static void stopFollow() {
    fallbackSide = followSide = null;
  }

  public static void shake(int duration, float range) {
    shakeRange = range;
    // Restarting at 1 resets any shake already in progress before it decays over duration.
    shake.value = 1;
    shake.animateTo(0, duration);
  }

  public static void shakeDefault() {
    shake(100, 2);
  }
}
