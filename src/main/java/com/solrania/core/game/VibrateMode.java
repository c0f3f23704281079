/*
 * Vibration settings with integer codes 0 to 2; fromValue returns null for any other code.
 * VibrationHelper plays ON fully, ON_SOFT shortened and OFF not at all.
 */
package com.solrania.core.game;

/**
 * Vibrate modes
 *
 */
public enum VibrateMode
{

   ON(0),
   ON_SOFT(1),
   OFF(2);

   private final int value;

   private VibrateMode(final int value)
   {
      this.value = value;
   }

   public final int getValue()
   {
      return value;
   }

   public static VibrateMode fromValue(final int value)
   {
      for (VibrateMode mode : values())
      {
         if (mode.value == value)
         {
            return mode;
         }
      }
      return null;
   }

}
