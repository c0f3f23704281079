/*
 * Sound settings, each with a stable integer code for storage; fromValue maps a code back and
 * returns null for any code outside 0 to 2.
 */
package com.solrania.core.game;

/**
 * Sound modes
 *
 */
public enum SoundMode
{

   MUSIC_SFX(0),
   SFX_ONLY(1),
   NO_SOUND(2);

   private final int value;

   private SoundMode(final int value)
   {
      this.value = value;
   }

   public final int getValue()
   {
      return value;
   }

   public static SoundMode fromValue(final int value)
   {
      for (SoundMode mode : values())
      {
         if (mode.value == value)
         {
            return mode;
         }
      }
      return null;
   }

}
