/*
 * Base for menu scenes that share one static back button with id 0. buildBackButton creates the
 * button on first use and again whenever DeviceConfig reports a different large-layout mode.
 * setPrevious makes sure the button exists and is released before the scene takes over. Subclasses
 * add backButton to their own button list and renderer.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.toggle.ToggleButton;
import com.solrania.core.game.ButtonScene;
import com.solrania.core.game.ButtonMode;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.Alignment;
import com.solrania.shakytower.ads.DeviceConfig;

public abstract class BaseMenuScene extends ButtonScene {
   /**
    * Both flags are static, so every menu scene shares the button and the layout mode it was built
    * for.
    */
   private static boolean backButtonBuilt = false;
   private static boolean layoutLarge = false;
   protected static ToggleButton backButton;

   /**
    * The back button is built once and rebuilt whenever the layout mode changes.
    */
   protected static void buildBackButton() {
      if (!backButtonBuilt || layoutLarge != DeviceConfig.isLargeLayout()) {
         layoutLarge = DeviceConfig.isLargeLayout();
         // Coordinates are offsets from SceneRenderer.orthoLeft and orthoBottom as read at build
         // time, and the button keeps them until the next rebuild.
         backButton = new ToggleButton(0, ButtonMode.FRONT, "BACK", 45.0f + SceneRenderer.orthoLeft, 18 + SceneRenderer.orthoBottom, 80.0f, 50.0f, Alignment.LEFT, 345, 10.0f, 12.0f);
         backButtonBuilt = true;
      }
   }

   @Override
   public void setPrevious(GameScene previousScene, int rId) {
      buildBackButton();

      // A button left pressed by an earlier scene is released and cleared first, so it doesn't
      // appear held when this scene is entered.
      if (backButton.isPressed()) {
         backButton.onRelease();
         backButton.setPressed(false);
      }

      super.setPrevious(previousScene, rId);
   }

   @Override
   public void setFrame(int frame) {
      super.setFrame(frame);
   }
}
