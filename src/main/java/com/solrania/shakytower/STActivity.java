/*
 * Hosts the game as an Android activity. The constructor installs a LoadingScene and keeps it in
 * the static game field, which the static accessors and the lifecycle callbacks use. onCreate logs
 * the version, reads the display rotation, creates the player profile, posts StartupRunnable to
 * the UI thread, and starts analytics and billing. onDestroy shuts down ads, analytics and billing
 * and then kills the process. The back key first asks the current scene to pop and uses the
 * default handling only when that returns false.
 */
package com.solrania.shakytower;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.Method;

import com.solrania.core.game.GameActivity;
import com.solrania.core.game.GameScene;
import com.solrania.shakytower.ads.AdMobBanner;
import com.solrania.shakytower.ads.Analytics;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.AppLifecycle;
import com.solrania.shakytower.ads.FacebookShare;
import com.solrania.shakytower.ads.MarketBilling;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.events.LevelScene;

public class STActivity extends GameActivity
{
    /**
     * Set by every constructor call, so it holds the LoadingScene of the most recently created
     * activity.
     */
    public static LoadingScene game = null;

    public static String packageName;

    public static boolean demo = false,
                         soundEnabled = true,
                         paused = false;

    /**
     * Filled on the first getVersionName call, which needs game to be non-null by then.
     */
    private static String versionNameCache = null;

    /**
     * Holds a Surface.ROTATION_* value read in onCreate, and 0 until then.
     */
    private static int rotation = 0;

    public static String getVersionName()
    {
        if (versionNameCache == null)
            versionNameCache = game.getStringResource(R.string.versionName);

        return versionNameCache;
    }

    public STActivity()
    {
        setScene(new LoadingScene());
        game = (LoadingScene) getScene();

        // demo is read here, so it must be set before the activity is constructed to affect the
        // package name.
        packageName = demo ? "com.solrania.shakytower.demo" : "com.solrania.shakytower.full";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg)
    {
        boolean result = false;

        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            GameScene scene = game.getScene();
            if (scene != null)
            {
                result = scene.popScene();
            }
        }

        if (result == false)
        {
            // Reached for every key other than back, and for back when there is no scene or the
            // scene declines to pop.
            result = super.onKeyDown(keyCode, msg);
        }

        return result;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (game.getScene() instanceof LevelScene)
        {
            ((LevelScene) game.getScene()).pauseGame();
        }

        if (game.getScene() != null)
        {
            game.getScene().onEnter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        String versionName = getString(R.string.versionName);
        Log.i("**********", "****");
        Log.i("ST version", versionName);
        Log.i("**********", "****");

        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        if (display != null)
        {
            String logMessage = "";
            // Display.getRotation exists from API level 8, so it is looked up by reflection; older
            // levels, or any failure of the call, fall back to getOrientation.
            if (GameActivity.getSdkVersion() >= 8)
            {
                Class<? extends Display> newDisplay = display.getClass();
                try
                {
                    Method method = newDisplay.getMethod("getRotation");
                    Integer i = (Integer) method.invoke(display);
                    rotation = i.intValue();
                }
                catch (Exception e)
                {
                    Log.i("rotation", "via getOrientation");
                    rotation = display.getOrientation();
                }
                Log.i("rotation", "via getRotation");
            }
            else
            {
                Log.i("rotation", "via getOrientation");
                rotation = display.getOrientation();
            }
            // A value outside the four Surface constants leaves logMessage empty.
            switch (rotation)
            {
                case Surface.ROTATION_0:
                    logMessage = "no rotation";
                    break;
                case Surface.ROTATION_90:
                    logMessage = "90";
                    break;
                case Surface.ROTATION_180:
                    logMessage = "180";
                    break;
                case Surface.ROTATION_270:
                    logMessage = "270";
                    break;
            }
            Log.i("rotation", logMessage);
        }

        PlayerProfile.getInstance();

        runOnUiThread(new StartupRunnable(this));

        Analytics.init(getApplicationContext());
        Analytics2.startSession(getApplicationContext());
        Analytics2.trackPageView("/version/" + versionName);
        MarketBilling.initBilling(this);

        System.gc();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AdMobBanner.hideOrDestroyBanner(false, true);
        Analytics.destroy();
        Analytics2.endSession();
        MarketBilling.disposeBilling();

        // Killing the process ends it instead of leaving it cached, so static fields such as game
        // and versionNameCache start fresh on the next launch.
        Process.killProcess(Process.myPid());
    }

    public static Activity getActivity()
    {
        return game.getActivity();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (game.getScene() != null)
        {
            game.getScene().releaseResources();
        }

        AppLifecycle.resume();
    }

    public static boolean isRotationValid(int rotation)
    {
        // Passes any value up to ROTATION_270, which is 3 and covers the four Surface rotations.
        return (Surface.ROTATION_270 >= rotation);
    }

    public static int getRotation()
    {
        return rotation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // FacebookShare gets the result before the superclass handler runs.
        FacebookShare.forwardActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }
}
