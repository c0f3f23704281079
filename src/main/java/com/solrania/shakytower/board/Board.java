/*
 * Builds a fixed 13-column by 19-row grid of tiles for the board. The constructor allocates the
 * grid and calls initTiles, which first creates every tile from the openings table and then writes
 * northLink and eastLink values onto a fixed set of tiles. The openings field is declared below
 * the constructor, but Java runs field initializers before the constructor body, so the table is
 * filled before initTiles reads it. Each Tile keeps a reference back to this board.
 */
package com.solrania.shakytower.board;

public final class Board
{
   public final Tile[ ][ ] tiles;
   
   public Board() 
   {
      // These sizes are repeated in initTiles and must match it and the openings table, which has
      // 19 rows of 26 entries (13 tiles times two flags); changing one alone makes the loop read
      // the wrong flags or run past the table's end.
      final int widthTiles = 13;
      final int heightTiles = 19;
      
      // The grid is indexed [column][row], so tiles[w][h] is column w of row h, the same order the
      // loops and the link assignments use.
      this.tiles = new Tile[widthTiles][heightTiles];
      initTiles( );
   }

   // Two flags per tile, row by row: north open, east open
   private final short[ ] openings = new short[ ] {
            0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 0, 0, 1, 1, 1, 0, 1,
            0, 0, 1, 1, 0, 1, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
            0, 1, 1, 1, 0, 0, 1, 0, 0, 1, 1, 1, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 1, 1, 0, 1,
            0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 0, 0, 0,
            0, 1, 0, 0, 0, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 1, 0, 1, 1, 1, 0, 1,
            0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0,
            0, 1, 1, 1, 0, 0, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 0,
            0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
            0, 1, 1, 1, 0, 1, 1, 0, 0, 1, 1, 1, 0, 1, 1, 0, 0, 0, 1, 1, 0, 1, 1, 1, 0, 1,
            0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0,
            0, 1, 0, 1, 0, 1, 1, 0, 0, 0, 0, 1, 0, 1, 1, 1, 0, 0, 0, 1, 0, 0, 1, 0, 0, 1,
            0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
            0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 0, 0, 1, 0, 1, 0, 1, 0, 0, 1, 1, 0, 0,
            0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0,
            0, 0, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1,
            0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
            0, 0, 1, 0, 0, 1, 1, 1, 0, 1, 0, 1, 1, 1, 1, 1, 0, 1, 1, 0, 0, 0, 1, 1, 0, 1,
            0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0 };

   /**
    * Runs once, from the constructor, after tiles has been allocated and while every slot is still
    * null.
    */
   private void initTiles( )
   {
      final int widthTiles = 13;
      final int heightTiles = 19;
      
      // Set up base tile map
      for( int h = 0; h < heightTiles; h++ )
         for( int w = 0; w < widthTiles; w++ )
            this.tiles[w][h] = new Tile( this, this.openings[h * widthTiles * 2 + w * 2] == 1, this.openings[h * widthTiles * 2 + w * 2 + 1] == 1 );

      // The link assignments must come after the loop: before it every slot is null and these
      // writes would throw NullPointerException. Tiles not listed here keep the link value 0 that
      // Tile starts with, and some tiles, such as (7, 1), get both a north and an east link.
      this.tiles[3][0].northLink = 1;
      this.tiles[6][1].northLink = 1;

      this.tiles[7][1].eastLink = 1;
      this.tiles[7][1].northLink = 1;
      this.tiles[8][1].northLink = 1;

      this.tiles[10][1].northLink = 11;
      this.tiles[11][1].eastLink = 12;
      this.tiles[11][1].northLink = 10;

      this.tiles[3][2].eastLink = 1;
      this.tiles[5][2].eastLink = 1;

      this.tiles[0][3].northLink = 1;
      this.tiles[1][3].eastLink = 1;
      this.tiles[4][3].northLink = 1;
      this.tiles[5][3].eastLink = 1;
      this.tiles[11][3].eastLink = 1;

      this.tiles[1][4].eastLink = 1;

      this.tiles[3][4].eastLink = 9;
      this.tiles[5][4].eastLink = 9;

      this.tiles[11][4].eastLink = 1;

      this.tiles[2][5].northLink = 7;
      this.tiles[3][5].northLink = 6;
      this.tiles[3][5].eastLink = 8;
      this.tiles[4][5].northLink = 7;
      this.tiles[5][5].northLink = 6;
      this.tiles[9][5].northLink = 1;
      this.tiles[11][5].northLink = 1;
      this.tiles[11][5].eastLink = 1;
      this.tiles[12][5].northLink = 1;

      this.tiles[1][6].eastLink = 9;
      this.tiles[5][6].eastLink = 1;

      this.tiles[0][7].northLink = 7;
      this.tiles[1][7].northLink = 6;
      this.tiles[1][7].eastLink = 8;
      this.tiles[3][7].northLink = 6;
      this.tiles[4][7].northLink = 1;
      this.tiles[8][7].northLink = 3;
      this.tiles[9][7].northLink = 2;

      this.tiles[3][8].eastLink = 5;
      this.tiles[11][8].eastLink = 1;

      this.tiles[2][9].northLink = 3;
      this.tiles[3][9].eastLink = 4;
      this.tiles[4][9].northLink = 1;
      this.tiles[6][9].northLink = 11;
      this.tiles[7][9].northLink = 10;
      this.tiles[7][9].eastLink = 12;
      this.tiles[9][9].eastLink = 1;
      this.tiles[11][9].eastLink = 1;
      this.tiles[11][9].northLink = 1;

      this.tiles[2][11].northLink = 1;
      this.tiles[3][11].eastLink = 1;
      this.tiles[6][11].northLink = 1;
      this.tiles[7][11].northLink = 1;
      this.tiles[9][11].northLink = 1;

      this.tiles[0][13].northLink = 1;
      this.tiles[2][13].northLink = 1;
      this.tiles[4][13].northLink = 1;
      this.tiles[7][13].northLink = 1;
      this.tiles[11][13].eastLink = 1;

      this.tiles[5][14].eastLink = 1;

      this.tiles[4][15].northLink = 1;
      this.tiles[5][15].northLink = 1;
      this.tiles[6][15].northLink = 1;
      this.tiles[7][15].northLink = 1;
      this.tiles[7][15].eastLink = 1;

      this.tiles[1][16].eastLink = 5;
      this.tiles[3][16].eastLink = 1;
      this.tiles[11][16].eastLink = 1;

      this.tiles[1][17].eastLink = 4;
      this.tiles[3][17].eastLink = 1;
      this.tiles[3][17].northLink = 1;
      this.tiles[11][17].eastLink = 1;
      this.tiles[12][17].northLink = 1;

      this.tiles[3][18].eastLink = 5;
      this.tiles[7][18].eastLink = 1;
      this.tiles[11][18].eastLink = 9;
   }
}
