/*
 * Base Android activity that hosts the game's SceneRenderer and relays lifecycle, menu and key
 * events to it. setScene must be called before onCreate runs, since onCreate initializes the
 * renderer with this activity and installs the private preferences store. Pausing and resuming
 * pause and resume rendering and music, and a running flag mirrors that state; destruction stops
 * and releases music and the player profile.
 */
package com.solrania.core.game;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.prefs.PrefsInstaller;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.scenario.events.LevelScene;

public abstract class GameActivity extends Activity
{

   private SceneRenderer scene;
   private boolean running;
   /**
    * Static so it outlives the activity; filled from the telephony service in onCreate.
    */
   private static String deviceId;

   public static int getSdkVersion()
   {
      // Falls back to 4 when the SDK string cannot be parsed.
      int ver = 4;
      try
      {
         ver = Integer.parseInt(Build.VERSION.SDK);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
      return ver;
   }

   /**
    * Invoked during init
    */
   @Override
   protected void onCreate(final Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      final TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager != null)
      {
         deviceId = telephonyManager.getDeviceId();
      }
      // deviceId is static, so after onCreate getDeviceIdString never returns null, even when the
      // telephony service or its id is unavailable.
      if (deviceId == null)
      {
         deviceId = "1234";
      }

      // Throws NullPointerException if setScene has not been called yet.
      this.scene.initActivity(this);
      PrefsInstaller.setPreferences(getSharedPreferences("USERDATA", Context.MODE_PRIVATE));
      // Sets sound mode for music stream
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      this.running = true;
   }

   public static String getDeviceIdString()
   {
      return deviceId;
   }

   public final void setScene(final SceneRenderer scene)
   {
      this.scene = scene;
   }

   public final SceneRenderer getScene()
   {
      return this.scene;
   }

   @Override
   protected void onPause()
   {
      super.onPause();
      // Stops rendering and music first; running is cleared only here, not in pauseGame, which is
      // public and leaves the flag as it is.
      pauseGame();
      this.running = false;
   }

   public final void pauseGame()
   {
      SceneRenderer.pause();
      SoundManager.pauseMusic();
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      SceneRenderer.resume();
      SoundManager.resumeMusic();
      LevelScene.initialized = false;
      this.running = true;
   }

   public final boolean isRunning()
   {
      return this.running;
   }

   @Override
   protected void onDestroy()
   {
      super.onDestroy();
      // Music is stopped before it is released.
      SoundManager.stopMusic();
      SoundManager.releaseMusic();
      PlayerProfile.getInstance().release();
   }

   @Override
   public boolean onCreateOptionsMenu(final Menu menu)
   {
      // Menu callbacks forward to the renderer first, then the default Activity handling decides
      // the result.
      this.scene.attachMenu(menu);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onPrepareOptionsMenu(final Menu menu)
   {
      this.scene.prepareMenu(menu);
      return super.onPrepareOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(final MenuItem item)
   {
      this.scene.selectMenuItem(item);
      return super.onOptionsItemSelected(item);
   }

   @Override
   public boolean onKeyDown(final int keyCode, final KeyEvent event)
   {
      // Key events reach the renderer first, but its return value is ignored; the result always
      // comes from the default Activity handling.
      this.scene.onKeyDown(keyCode, event);
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public boolean onKeyMultiple(final int keyCode, final int repeatCount, final KeyEvent event)
   {
      this.scene.onKeyMultiple(keyCode, repeatCount, event);
      return super.onKeyMultiple(keyCode, repeatCount, event);
   }

   @Override
   public boolean onKeyUp(final int keyCode, final KeyEvent event)
   {
      this.scene.onKeyUp(keyCode, event);
      return super.onKeyUp(keyCode, event);
   }

}
