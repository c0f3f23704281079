/*
 * Spawns a burst of 20 bubbles around a slider's thumb after OptionsScene queues it on a finger
 * lift. Thumb coordinates are converted to screen space, and bubbles alternate between a point 4 ×
 * density below the thumb and one the same distance above its top edge.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.animation.FastMath;
import com.solrania.core.ui.HorizontalSlider;
import com.solrania.shakytower.board.Bubble;

final class SliderParticlesRunnable implements Runnable {
   private final HorizontalSlider slider;
   final OptionsScene owner;

   SliderParticlesRunnable(OptionsScene options_scene, HorizontalSlider slider1) {
      super();
      owner = options_scene;
      slider = slider1;
   }

   @Override
   public void run() {
      float sx = SceneRenderer.toScreenX(slider.getThumbX());
      float bottomSy = SceneRenderer.toScreenY(slider.getThumbY() - 4 * SceneRenderer.screenDensity);
      float topSy = SceneRenderer.toScreenY(slider.getThumbY() + slider.getHeight() + 4 * SceneRenderer.screenDensity);
      // Spawn bubbles alternately on both sides of the slider thumb
      for (int i = 0; i < 20; i++) {
         // Each bubble gets a random scale between 1 and 2.
         float dz = FastMath.nextFloatInRange(1.0f, 2.0f);
         Bubble b = Bubble.spawnScaled(sx, i % 2 == 0 ? bottomSy : topSy, dz);
         // spawnScaled can return null, and that bubble is then not inserted.
         if (b != null) {
            SceneRenderer.insertEntity(b);
         }
      }
   }
}
