/*
 * Draws a thin horizontal bar three ortho widths wide, with an optional glow copy of it. setFrame
 * advances three independent effects by the elapsed ticks: a bubble burst every 500 ticks while
 * active, the glow animation once startGlow has run, and an alpha fade started by fadeTo or
 * fadeIn. When the fade tween finishes, its GameOverCallback listener is called. update only
 * queues the bar, and the glow while glowing, for rendering.
 */
package com.solrania.shakytower.board;

import com.solrania.core.animation.FloatTween;
import com.solrania.core.animation.TweenListener;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

public final class FadeSprite extends Sprite
{
   private FloatTween fade;
   FloatTween glowFade = new FloatTween( 1f );
   private TrailSegment glow;
   /**
    * The bar is 4 units tall, and its width comes from orthoWidth as it stands when the sprite is
    * built.
    */
   private final TrailSegment body = new TrailSegment( SceneRenderer.orthoWidth * 3, 4 );

   private boolean active = false;
   boolean fading;
   private boolean glowing;

   // Bubble timer
   private int sparkTimer = 0;
   
   private TweenListener fadeListener = new GameOverCallback( this );

   public FadeSprite( )
   {
      this.glowing = false;
      this.fade = new FloatTween( 0f );
   }

   public FadeSprite( int r, int g, int b )
   {
      this.glowing = false;
      this.fade = new FloatTween( 0f );
      this.body.setColor( r, g, b );
   }

   @Override
   public void update( )
   {
      SceneRenderer.batchSprite( 103, this.body, 2 );

      if( this.glowing )
      {
         SceneRenderer.batchSprite( 103, this.glow, 2 );
      }
   }

   @Override
   public void setFrame( final int ticks )
   {
      if( this.active )
      {
         if( this.sparkTimer <= 0 )
         {
            // Bubbles start at five sixths of viewMinX and are one twenty-fourth of the view width
            // apart. For a view from -60 to 60, x1 is -50 and xOffset is 5, so the 20 bubbles sit
            // at -50, -45, and so on up to 45, all at the bar's height.
            float x1 = SceneRenderer.viewMinX * 5.0f / 6.0f;
            float xOffset = ( SceneRenderer.viewMaxX - SceneRenderer.viewMinX ) * 5.0f / 120.0f;
            
            for( int i = 0; i < 20; i++ )
            {
               Bubble bubble = Bubble.spawn( x1 + xOffset * i, this.body.centerY );
               if( bubble != null )
                  SceneRenderer.insertEntity( bubble );
            }
            
            
            //Only set this to a new value if it's run to 0
            this.sparkTimer += 500;
         }
         this.sparkTimer -= ticks;
      }

      if( this.glowing )
      {
         this.glowFade.update( ticks );
         this.glow.setAlpha( (int)(this.glowFade.value * 255 ) );
         // As glowFade goes from 1 to 0, the glow's alpha falls from 255 to 0 while its height
         // grows from 4 (4 * (3 - 2)) to 12 (4 * 3), so the glow widens as it fades out over the
         // 750 ticks set in startGlow.
         this.glow.setSize( SceneRenderer.orthoWidth * 3, 4 * ( 3 - 2f * this.glowFade.value ) );
      }

      if( this.fading )
      {
         // The alpha is taken before the tween is advanced, so the bar always shows the previous
         // frame's fade value.
         int dif = (int)( this.fade.value * 255 );
         this.body.setAlpha( dif );
         // The glow exists only after startGlow has run, so a fade can start before any glow has
         // been made.
         if( this.glow != null )
         {
            this.glow.setAlpha( dif );
         }

         this.fade.update( ticks );
      }
   }

   public final void setY( float y )
   {
      // The bar is always re-centred at x = 0; only its height on screen changes.
      this.body.moveTo( 0, y );
   }
   
   public final void setActive( boolean active )
   {
      this.active = active;   
   }

   public final void startGlow( )
   {
      this.glowing = true;

      // Only the first call builds the glow and starts its tween. Later calls only set glowing
      // back to true, so the animation does not restart.
      if( this.glow == null )
      {
         this.glow = new TrailSegment( SceneRenderer.orthoWidth * 3, 4 );
         this.glow.copyColorsFrom( this.body );
         this.glow.moveTo( this.body.centerX, this.body.centerY );

         this.glowFade.snapTo( 1f );
         this.glowFade.animateTo( 0f, 750 );
         this.glowFade.setListener( new FadeInCallback( this ) );
      }
   }

   public final boolean isActive( )
   {
      return this.active;
   }

   /**
    * Ends the sprite's fade: its alpha stays where the fade left it.
    */
   static void access$300( FadeSprite sprite )
   {
      sprite.fading = false;
   }

   public final void fadeIn( )
   {
      // Fades in to full alpha over 1500 ticks.
      fadeTo( 255, 1500 );
   }

   public final void fadeTo( int target, int time )
   {
      this.fading = true;

      // Every fade starts from fully transparent, whatever the current alpha. The 0 to 255 target
      // is scaled to the tween's 0 to 1 range, so 255 becomes 1.0.
      this.fade.snapTo( 0f );
      this.fade.animateTo( target / 255f, time );
      this.fade.setListener( this.fadeListener );
   }
}
