/*
 * Frame-rate caps, each pairing a stored code (value) with the maximum frames per second; MAX_FPS
 * allows up to 100.
 */
package com.solrania.core.game;

/**
 * Fps limits
 *
 */
public enum FpsLimit
{

   MAX_FPS(0, 100),
   NOT_MORE_THAN_45(1, 45),
   NOT_MORE_THAN_35(2, 35),
   NOT_MORE_THAN_30(3, 30);

   private final int value;
   private final int fps;

   private FpsLimit(final int value, final int fps)
   {
      this.value = value;
      this.fps = fps;
   }

   public final int getValue()
   {
      return value;
   }

   public final int getFps()
   {
      return fps;
   }

   /**
    * Linear search by code; an unknown code returns null, not a default.
    */
   public static FpsLimit fromValue(final int value)
   {
      for (FpsLimit mode : values())
      {
         if (mode.value == value)
         {
            return mode;
         }
      }
      return null;
   }
}
