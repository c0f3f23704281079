/*
 * Draws a semi-transparent shape turned to face one of eight compass directions. One constructor
 * wraps a TrailQuad built from a Trail style, the other a TrailSegment of a given width and
 * height. Both end by setting the alpha to 70. Each update call queues the shape with the scene
 * renderer, and setFrame does nothing, so the shape never changes after construction.
 */
package com.solrania.shakytower.board;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.core.graphics.opengl2d.trail.TrailQuad;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

public final class DirectedSprite extends Sprite
{
   private final Quad shape;

   public DirectedSprite( final float x, final float y, final Trail style,
                          final Direction direction )
   {
      this.shape = new TrailQuad( x, y, style );
      // TrailQuad takes no angle, so the rotation is set here. The other constructor passes
      // the angle to TrailSegment.
      shape.setTransform( x, y, DirectedSprite.angleFor( direction ) );
      this.initAlpha( );
   }

   public DirectedSprite( final float x, final float y, final float width, final float height,
                          final Direction direction )
   {
      this.shape = new TrailSegment( x,
                                     y,
                                     width,
                                     height,
                                     DirectedSprite.angleFor( direction ) );
      this.initAlpha( );
   }

   private void initAlpha( )
   {
      this.shape.setAlpha( 70 );
   }

   /**
    * Angles step by 45 degrees from NORTH at 0, going through west, so WEST is 90 and EAST is 270.
    * A null direction makes the switch throw NullPointerException before any case is reached.
    */
   private static int angleFor( final Direction direction )
   {
      switch( direction )
      {
         case NORTH:
            return 0;
         case NORTHWEST:
            return 45;
         case WEST:
            return 90;
         case SOUTHWEST:
            return 135;
         case SOUTH:
            return 180;
         case SOUTHEAST:
            return 225;
         case EAST:
            return 270;
         case NORTHEAST:
            return 315;

         default:
            return 0;
      }
   }

   @Override
   public void update( )
   {
      SceneRenderer.batchSprite( 297, this.shape, 2 );
   }

   /**
    * Frame ticks are ignored, so position, angle and alpha stay as the constructor set them.
    */
   @Override
   public void setFrame( int value )
   {
   }
}
