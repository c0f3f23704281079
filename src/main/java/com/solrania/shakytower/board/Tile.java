/*
 * One board cell: two flags, set from the board's table, that mark the north and east sides as
 * open, and two link values that start at 0 until Board overwrites them. toString prints the
 * flags, e.g. "true,false".
 */
package com.solrania.shakytower.board;

public final class Tile
{
   final Board board;
   public boolean eastOpen = false;
   public boolean northOpen = false;
   public short northLink = 0;
   public short eastLink = 0;

   Tile( final Board board, final boolean northOpen, final boolean eastOpen )
   {
      this.board = board;
      this.northOpen = northOpen;
      this.eastOpen = eastOpen;
   }

   @Override
   public String toString( )
   {
      return this.northOpen + "," + this.eastOpen;
   }
}
