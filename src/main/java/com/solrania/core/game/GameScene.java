/*
 * Abstract base for every scene, a sprite that also listens for keys and touches and links back to
 * the scene shown before it. All scenes share one static engine, taken from STActivity.game at
 * each construction, which they use to post work to the UI thread, register touch listeners and
 * queue scene pops. Per frame the renderer calls onUpdate, which forwards to setFrame, and onDraw,
 * which calls the subclass's update.
 */
package com.solrania.core.game;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.ui.MenuPanel;
import com.solrania.shakytower.LoadingScene;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.FacebookShare;

/**
 * Base scene with touch, key and menu callbacks.
 */
public abstract class GameScene extends Sprite implements KeyEvent.Callback, View.OnTouchListener
{

   protected GameScene previous;
   /**
    * Touch switch
    */
   protected boolean touchEnabled;

   public static LoadingScene engine;

   public GameScene()
   {
      // Each new scene overwrites the shared engine field.
      engine = STActivity.game;
   }

   public void onHide(int layerIndex)
   {
      MenuPanel.hide();
   }

   public void onEnter()
   {
      /* nothing */
   }

   public void setPrevious(final GameScene scene, int layerIndex)
   {
      this.previous = scene;

      if (scene != null)
      {
         GameScene current;
         current = scene;

         // Keeps at most two scenes behind this one
         for (int i=0;i<=0;i++)
         {
            if (current.previous != null)
            {
               current = current.previous;
            }
            else
            {
               break;
            }
         }
         // E.g. with chain C to B to A, giving C as previous moves current to B and cuts A off,
         // leaving this, C and B.
         current.previous = null;
      }
      SceneRenderer.setClearColor(0, 0, 0);
      // Every scene starts upright; a world may turn the screen over for its level (underwater).
      SceneRenderer.setFlipY(false);
   }

   public static void runOnUi(Runnable r)
   {
      // Runs r later on the activity's UI thread through Activity.runOnUiThread; engine must
      // already be set.
      engine.getActivity().runOnUiThread(r);
   }

   public final GameScene getPrevious()
   {
      return this.previous;
   }

   public void enableTouchInput()
   {
      this.touchEnabled = true;
      // Makes this scene the engine's touch listener; disableTouchInput only clears the flag and
      // leaves the listener in place.
      engine.setTouchListener(this);
   }

   public final void disableTouchInput()
   {
      this.touchEnabled = false;
   }

   @Override
   public boolean onTouch(final View view, final MotionEvent event)
   {
      try
      {
         // Throttles each event by 35 ms, or 50 ms while touch is disabled, and never consumes it.
         Thread.sleep(this.touchEnabled ? 35 : 50);
      }
      catch (InterruptedException ex)
      {
         ex.printStackTrace();
      }
      return false;
   }

   public void onCreateMenu(final Menu menu)
   {
      /* nothing */
   }

   public void onPrepareMenu(final Menu menu)
   {
      /* nothing */
   }

   public void onMenuItemSelected(final MenuItem item)
   {
      /* nothing */
   }

   @Override
   public boolean onKeyDown(final int keyCode, final KeyEvent event)
   {
      /* nothing */
      return false;
   }

   @Override
   public boolean onKeyLongPress(final int keyCode, final KeyEvent event)
   {
      /* nothing */
      return false;
   }

   @Override
   public boolean onKeyMultiple(final int keyCode, final int repeatCount, final KeyEvent event)
   {
      /* nothing */
      return false;
   }

   @Override
   public boolean onKeyUp(final int keyCode, final KeyEvent event)
   {
      /* nothing */
      return false;
   }

   /**
    * Callback method called from scene.
    */
   public void onSceneEvent(final int eventCode)
   {
      /* nothing */
   }

   public static SceneRenderer getRenderer()
   {
      return engine;
   }

   public boolean popScene()
   {
      // Reports true when the engine says this is not the current scene; the pop itself is
      // deferred to a ClearTask only if the current scene has a previous one.
      final boolean wasRunning = !engine.isCurrentScene();
      if (engine.getScene().getPrevious() != null)
      {
         SceneRenderer.queueEvent(new ClearTask(this));
      }

      return wasRunning;
   }

   public void releaseResources()
   {
      FacebookShare.rewardAfterFacebookReturn();
   }

   @Override
   public void setFrame(final int frameType)
   {
      SoundManager.refreshVolume(frameType);
   }

   /**
    * The renderer's per-frame step of the current scene.
    */
   public void onUpdate(final int delta)
   {
      // The frame delta is passed on as setFrame's frameType, so subclass setFrame overrides run
      // every step.
      setFrame(delta);
   }

   /**
    * The renderer's per-frame draw of the current scene.
    */
   public void onDraw()
   {
      update();
   }

}
