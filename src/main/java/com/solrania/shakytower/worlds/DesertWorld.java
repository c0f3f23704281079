/*
 * Sets up a world whose backdrop is a large clamped platform sprite, a smaller floater sprite and
 * a ground bar, with a slight sway on the platform. onLevelsChanged builds both sprites only once,
 * guarded by the inherited visible2 flag. It must run before update or setFrame, because those
 * dereference platform, and floater while it is visible, and both stay null until then. On each
 * frame, setFrame advances the sprites, skews the platform by the sine of a growing angle and
 * re-anchors the ground bar to the platform; update then queues them for drawing. onEvent reads a
 * DesertTerrain flag that hides or shows the floater in both per-frame methods.
 */
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.MovingSprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.terrain.Terrain;
import com.solrania.shakytower.terrain.impl.DesertTerrain;

public final class DesertWorld extends Tile {
	
	private MovingSprite platform;
	private MovingSprite floater;
	/**
	 * Size of the floater sprite; onLevelsChanged adds half the height to orthoBottom so the
	 * bottom edge sits 11 units above it.
	 */
	private final float secondaryWidth  	= 40f;
	private final float secondaryHeight 	= 76.4f;
	private final TrailSegment groundBar 	= new TrailSegment(650f, 40f);
	/**
	 * Sway angle in degrees, grown by frame / 10 on every setFrame call and wrapped once it passes
	 * 360.
	 */
	private float rotation 					= 0f;
	/**
	 * Set from the terrain in onEvent; when false the floater is neither updated nor advanced.
	 */
	private boolean floaterVisible			= true;
	
	public DesertWorld() {
		super(
			"Desert World",
			R.drawable.desert, 
			R.raw.desert, 
			R.drawable.desert_back, 
			R.raw.desert_back, 
			16,
			323,
			1,
			0.51f,
			Color.rgb(20, 30, 0),
			710766,
			R.drawable.desert_world_icon
		);
		// Overwrites the inherited gradient components after super() has run: the bottom is a
		// light blue and the top pure yellow.
		bottomRed 	= 165;
		bottomGreen = 210;
		bottomBlue 	= 233;
		topRed 		= 255;
		topGreen 	= 255;
		topBlue 	= 0;
	}
	
	@Override
	public final void initialize() 
	{
		// Fills slots 0 to 15 of the inherited levels array, which must hold at least 16 entries;
		// each id is 10 above the previous one.
		levels[0] 	= new Level(R.raw.level_4locks, 			712387) ;
		levels[1] 	= new Level(R.raw.level_ballooning, 		712397) ;
		levels[2] 	= new Level(R.raw.level_crashtest, 			712407) ;
		levels[3] 	= new Level(R.raw.level_midnight_trip, 		712417) ;
		// Only this level is also registered with LevelManager.
		LevelManager.addLevel(levels[3]);
		levels[4] 	= new Level(R.raw.level_drawbridge, 		712427) ;
		levels[5] 	= new Level(R.raw.level_no_ground, 			712437) ;
		levels[6] 	= new Level(R.raw.level_p_tower, 			712447) ;
		levels[7] 	= new Level(R.raw.level_push_aside, 		712457) ;
		levels[8] 	= new Level(R.raw.level_ring, 				712467) ;
		levels[9] 	= new Level(R.raw.level_rollercoaster, 		712477) ;
		levels[10] 	= new Level(R.raw.level_sideways, 			712487) ;
		levels[11] 	= new Level(R.raw.level_slalom, 			712497) ;
		levels[12] 	= new Level(R.raw.level_stickers, 			712507) ;
		levels[13] 	= new Level(R.raw.level_windmills, 			712517) ;
		levels[14] 	= new Level(R.raw.level_shaky_bridge, 		712527) ;
		levels[15] 	= new Level(R.raw.level_voodoo, 			712537) ;
	}
	
	@Override
	public final void onLevelsChanged() 
	{
		super.onLevelsChanged();
		// visible2 makes the sprite setup run once; later calls only reset the clear colour and
		// the ground position.
		if (!visible2) {
			visible2 = true;
			float f = SceneRenderer.orthoWidth * 1.3f;
			// Worked example: with orthoWidth 500, f = 650 and g = 351, so the platform centre
			// lands at orthoBottom + 175.5 + 10 = orthoBottom + 185.5.
			float g = f * 0.54f;
			// Each y places the sprite's bottom edge a small margin above orthoBottom: centre =
			// orthoBottom + half height + margin.
			platform 	= new MovingSprite(0f,										SceneRenderer.orthoBottom + g / 2f + 10f, 	f, 		g, 				290, 0.9f, 0.6f,  0.98f);
			floater 	= new MovingSprite(secondaryWidth,							SceneRenderer.orthoBottom + 11f + secondaryHeight / 2f, secondaryWidth, secondaryHeight, 289, 0.25f, 0.3f, 0.3f);
			
			platform.quad2.clipped = false;
			platform.setClamped();
		}
		SceneRenderer.setClearColor(183, 223, 237);
		// Starting ground y, 8 below orthoBottom; setFrame replaces this y on every frame.
		groundBar.moveTo(0f, SceneRenderer.orthoBottom - 8f);
		
	}

	@Override
	public final void update() 
	{
		platform.update();
		// The ground bar is queued between the platform and the floater, and is queued whether or
		// not the floater is visible.
		SceneRenderer.batchSprite(96, groundBar, 2);  
		if (floaterVisible) {
		  floater.update();
		}
	}
	
	@Override
	public final void setFrame(int frame) 
	{
		super.setFrame(frame);
		platform.setFrame(frame);
		// Integer division: frame 25 adds 2 degrees, and any frame below 10 adds nothing.
		rotation += (float) (frame / 10);
		// A single subtraction wraps the angle, so for example 364 becomes 4.
		if (rotation > 360f) {
			rotation -= 360f;
		}
		// The offset lies between -2 and 2 units and follows the sine of the angle.
		float f = FastMath.sinDeg(rotation) * 2f;
		// Sway the platform's first and third vertex coordinates
		platform.quad2.vertices[0] 	+= f;
		// Only entries 0 and 2 move, so part of the quad shifts while the rest stays put, which
		// skews the platform; the offset is added to the values that platform.setFrame left.
		platform.quad2.vertices[2] 	+= f;
		// After the vertex edits, the ground centre is set half of both heights below the platform
		// centre, plus 6, so its top edge sits 6 above the platform's bottom edge; e.g. centre 100
		// with heights 351 and 40 gives 100 - 195.5 + 6 = -89.5.
		platform.quad2.updateVertexBytes();
		// Align the ground with the new top of the platform
		groundBar.setY(platform.quad2.centerY - (platform.quad2.sizeY + groundBar.sizeY) / 2f + 6f);
		if (floaterVisible) {
		  floater.setFrame(frame);
		}
	}

	@Override
	public final void buildSprite(BrickBase brickBase) 
	{
		int r,g,b,a;
		// Default brown for bricks with no state or a state the switch does not list; the listed
		// states pick a lighter and partly transparent shade or a darker one.
		r = 139;
		g = 69;
		b = 19;
		a = 255;
		// The null check is needed because a switch on a null enum throws NullPointerException.
		if (brickBase.state != null) {
			switch (brickBase.state) {
				case BLOWABLE: r=179; g=99; b=39; a=210; break;
				case FIXED_SLIPPERY: r=159; g=89; b=29; a=255; break;
				case FIXED_BALL: r=119; g=49; b=9; a=255; break;
			}
		}
		brickBase.red = r;
		brickBase.green = g;
		brickBase.blue = b;
		brickBase.alpha = a;
	}
	
	@Override
	public final void onEvent(Terrain terrain)
	{
		super.onEvent(terrain);
		// Any other terrain, including null, fails instanceof and shows the floater.
		if (terrain instanceof DesertTerrain) {
		  DesertTerrain desertTerrain = (DesertTerrain) terrain;
		  floaterVisible = desertTerrain.getPrimary();
		} else {
		  floaterVisible = true;
		}
	}

}
