/*
 * Eight compass directions, each with a numeric code from 1 (NORTH) to 8 (NORTHEAST) that fromCode
 * maps back to the constant, plus a capitalised display name.
 */
package com.solrania.shakytower.board;

public enum Direction
{
   NORTH(1), NORTHWEST(2), WEST(3), SOUTHWEST(4), SOUTH(5), SOUTHEAST(6), EAST(7), NORTHEAST(8);

   /**
    * Scans all constants in turn and returns null for a code with no match, such as 0 or 9.
    */
   public static Direction fromCode( int code )
   {
      for( Direction dir : Direction.values( ) )
      {
         if( dir.code == code )
         {
            return dir;
         }
      }

      return null;
   }

   private final int code;

   Direction( final int code )
   {
      this.code = code;
   }

   /**
    * Turns the constant's name into a display name, e.g. NORTHWEST becomes "Northwest"; valueOf
    * needs the name() form, not this.
    */
   @Override
   public String toString( )
   {
      String ret = super.toString( );

      String firstLetter = ret.substring( 0, 1 );
      String rest = ret.substring( 1 );

      return firstLetter.toUpperCase( ) + rest.toLowerCase( );
   }
}
