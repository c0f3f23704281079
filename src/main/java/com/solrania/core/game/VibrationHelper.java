/*
 * Process-wide vibration wrapper whose vibrator must be fetched by initVibrator before vibrate has
 * any effect.
 */
package com.solrania.core.game;

import android.content.Context;
import android.os.Vibrator;

import com.solrania.shakytower.STActivity;

/**
 * Vibration helper
 */
public final class VibrationHelper
{

   private static Vibrator vibrator;
   private static VibrateMode mode = VibrateMode.ON;

   public static void initVibrator()
   {
      if (vibrator == null)
      {
         // Looked up only once, from the game activity's system services.
         vibrator = (Vibrator)STActivity.game.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
      }
   }

   public static void vibrate(final long milliseconds)
   {
      if (vibrator != null)
      {
         // OFF has no case, so it vibrates nothing.
         switch (mode)
         {
            case ON:
               vibrator.vibrate(milliseconds);
               break;
            case ON_SOFT:
               // The cast truncates: 10 ms becomes 7 ms.
               vibrator.vibrate((long)(milliseconds * 0.75f));
               break;
         }
      }
   }

   public static void setMode(final VibrateMode vibrateMode)
   {
      mode = vibrateMode;
   }

}
