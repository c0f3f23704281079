/*
 * Sets up a world whose levels sit in front of one large clamped platform flanked by two smaller
 * sprites, with a ground bar below. onLevelsChanged builds the three sprites only once, guarded by
 * the inherited visible2 flag, so it must run before update or setFrame, which use platform
 * without a null check. On each frame, setFrame advances the platform and any visible side sprite
 * and then re-anchors the ground bar to the platform. update queues them in the order platform,
 * left, right, ground. onEvent reads two flags from ForestTerrain that show or hide each side
 * sprite.
 */
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.MovingSprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.terrain.Terrain;
import com.solrania.shakytower.terrain.impl.ForestTerrain;

public final class ForestWorld extends Tile {
	
	private MovingSprite platform;
	private MovingSprite leftPlatform;
	private MovingSprite rightPlatform;
	/**
	 * Sizes of the side sprites; onLevelsChanged adds half of each height to orthoBottom so each
	 * bottom edge sits 11 units above it.
	 */
	private final float leftPlatformWidth 		= 95f;
	private final float leftPlatformHeight 		= 130.15f;
	private final float rightPlatformWidth 		= 70f;
	private final float rightPlatformHeight 	= 89.6f;
	private final TrailSegment groundBar = new TrailSegment(650f, 20f);
	/**
	 * Set by onEvent; a hidden side sprite is neither updated nor advanced.
	 */
	private boolean leftVisible = true;
	private boolean rightVisible = true;
	
	public ForestWorld() {
		super(
			"Forest World",
			R.drawable.forest, 
			R.raw.forest, 
			R.drawable.forest_back, 
			R.raw.forest_back, 
			11,
			322,
			0,
			0.85f,
			Color.rgb(200, 255, 200),
			676446,
			R.drawable.forest_world_icon
		);
		
		// Overwrites the gradient components after super(): the bottom is a khaki 192, 192, 102
		// and the top a bright green 50, 250, 50.
		bottomRed 	= 192;
		bottomGreen = 192;
		bottomBlue 	= 102;
		topRed 		= 50;
		topGreen 	= 250;
		topBlue 	= 50;
		// Of the three worlds here, only this one sets active in its constructor.
		active 		= true;
		
	}
	
	@Override
	public final void initialize() 
	{
		// Fills slots 0 to 10 of the inherited levels array, which must hold at least 11 entries.
		levels[0] 	= new Level(R.raw.level_warmup, 		676416);
		levels[1] 	= new Level(R.raw.level_hurdles, 		676436);
		levels[2] 	= new Level(R.raw.level_trapped, 		676456);
		levels[3] 	= new Level(R.raw.level_alternatives, 	680856);
		levels[4] 	= new Level(R.raw.level_jumper, 		680866);
		levels[5] 	= new Level(R.raw.level_bolt, 			680876);
		levels[6] 	= new Level(R.raw.level_downstairs, 	680886);
		// Only this level is also registered with LevelManager.
		LevelManager.addLevel(levels[6]);
		levels[7] 	= new Level(R.raw.level_falling, 		680896);
		levels[8] 	= new Level(R.raw.level_demolition, 	680906);
		levels[9] 	= new Level(R.raw.level_5bomb, 			680916);
		levels[10] 	= new Level(R.raw.level_snake, 			680926);

	}
	
	@Override
	public final void onLevelsChanged() 
	{
		super.onLevelsChanged();
		if (!visible2) {
			visible2 = true;
			float f = SceneRenderer.orthoWidth * 1.3f;
			// Worked example: with orthoWidth 500, f = 650 and g = 253.5, so the platform centre
			// lands at orthoBottom + 126.75 + 13 = orthoBottom + 139.75.
			float g = f * 0.39f;
			// Each y places the sprite's bottom edge a small margin above orthoBottom: centre =
			// orthoBottom + half height + margin.
			platform 	= new MovingSprite(0f,										SceneRenderer.orthoBottom + g / 2f + 13f, 			f, 					g, 											290, 0.9f, 0.7f,  0.98f);
			// The side sprites sit off-centre at x -40 and 50, and they do not get the clipping
			// and clamping changes that platform gets below.
			leftPlatform 	= new MovingSprite(-40f,									SceneRenderer.orthoBottom + leftPlatformHeight / 2f + 11f, 	leftPlatformWidth, leftPlatformHeight, 	289, 0.25f, 0.30f, 0.5f);
			rightPlatform 	= new MovingSprite(50f,										SceneRenderer.orthoBottom + rightPlatformHeight / 2f + 11f, 	rightPlatformWidth, rightPlatformHeight, 293, 0.28f, 0.35f, 0.5f);
			
			platform.quad2.clipped = false;
			platform.setClamped();
		}
		SceneRenderer.setClearColor(206, 200, 97);
		// Starting ground y at orthoBottom; setFrame replaces it on every frame.
		groundBar.moveTo(0f, SceneRenderer.orthoBottom + 0f);
	}

	@Override
	public final void update() 
	{
		platform.update();
		if (leftVisible) {
		  leftPlatform.update();
		}
		if (rightVisible) {
		  rightPlatform.update();
		}
		SceneRenderer.batchSprite(96, groundBar, 2);  
	}
	
	@Override
	public final void setFrame(int frame) 
	{
		// After the sprites advance, the ground centre is set half of both heights below the
		// platform centre, plus 6; e.g. centre 50 with heights 253.5 and 20 gives 50 - 136.75 + 6
		// = -80.75.
		super.setFrame(frame);
		// No vertex sway is added here, so the platform moves only through its own setFrame.
		platform.setFrame(frame);
		// Move the left and right platforms individually
		if (leftVisible) {
		  leftPlatform.setFrame(frame);
		}
		if (rightVisible) {
		  rightPlatform.setFrame(frame);
		}
		// Align the ground with the new top of the platform
		groundBar.setY(platform.quad2.centerY - (platform.quad2.sizeY + groundBar.sizeY) / 2f + 6f);
	}

	@Override
	public final void buildSprite(BrickBase brickBase) 
	{
		int r,g,b,a;
		// Same palette as the desert bricks: a null or unlisted state keeps this brown, and
		// BLOWABLE is lighter with alpha 210.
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
		if (terrain instanceof ForestTerrain) {
		  ForestTerrain forestTerrain = (ForestTerrain) terrain;
		  leftVisible = forestTerrain.getPrimary();
		  rightVisible = forestTerrain.getSecondary();
		} else {
		  // Any other terrain, including null, shows both side sprites.
		  leftVisible = true;
		  rightVisible = true;
		}
	}

}
