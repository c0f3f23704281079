/*
 * Sets up a world with no levels whose background is either a flat clear colour or a two-colour
 * gradient cloud sprite, chosen from the six colour values of an EmptyTerrain. onEvent decides
 * which to use: equal top and bottom colours go through setColor, which turns the cloud off, while
 * differing colours build a new cloud. hasCloud guards every use of cloud, which stays null until
 * a gradient event arrives. In this class, the stored red, green and blue reach the renderer only
 * in onLevelsChanged.
 */
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.MovingSprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.terrain.Terrain;
import com.solrania.shakytower.terrain.impl.EmptyTerrain;

public final class EmptyWorld extends Tile {
	
	private MovingSprite cloud;
	
	/**
	 * Computed once at construction from orthoWidth as it stands then; every cloud rebuild reuses
	 * these sizes.
	 */
	private final float platformWidth 		= SceneRenderer.orthoWidth * 1.3f;
	private final float platformHeight 		= platformWidth * 0.6f;
	private final TrailSegment groundBar 			= new TrailSegment(650f, 24f);
	private boolean hasCloud					= false;
	/**
	 * Clear colour passed to the renderer in onLevelsChanged.
	 */
	private int red, green, blue;
	
	public EmptyWorld() {
		super(
			"Empty World",
			R.drawable.forest,
			R.raw.forest,
			R.drawable.forest_back,
			R.raw.forest_back,
			3,
			322,
			0,
			0.67f,
			Color.rgb(0, 0, 0),
			0, 0
		);
		red = 0;
		green = 0;
		blue = 0;
		hasCloud = false;
	}
	
	private void setColor(int r, int g, int b)
	{
		hasCloud 	  = false;
		red = r;
		green = g;
		blue = b;
		// The ground is tinted halfway toward white: component 0 gives 127 and 200 gives 227.
		groundBar.setColor((r + 255) / 2, (g + 255) / 2, (b + 255) / 2);
	}
	
	@Override
	public final void initialize() 
	{
		// No levels
	}
	
	@Override
	public final void onLevelsChanged() 
	{
		super.onLevelsChanged();
		// Set up the ground
		groundBar.moveTo(0f, SceneRenderer.orthoBottom + 0f);
		SceneRenderer.setClearColor(red, green, blue);
	}

	@Override
	public final void update() 
	{
		if (hasCloud) {
		  cloud.update();
		}
		// The ground bar is queued even when there is no cloud.
		SceneRenderer.batchSprite(96, groundBar, 2);  
	}
	
	@Override
	public final void setFrame(int frame) 
	{
		super.setFrame(frame);
		if (hasCloud) {
		  cloud.setFrame(frame);
		}
	}

	/**
	 * Leaves the brick's colour fields untouched.
	 */
	@Override
	public final void buildSprite(BrickBase brickBase) 
	{
	}

	@Override
	public final void onEvent(Terrain terrain)
	{
		super.onEvent(terrain);

		if (terrain instanceof EmptyTerrain) {
		  EmptyTerrain emptyTerrain = (EmptyTerrain) terrain;
		  int one   = emptyTerrain.getPrimary();
		  int two   = emptyTerrain.getSecondary();
		  int three = emptyTerrain.getTertiary();
		  int four  = emptyTerrain.getQuaternary();
		  int five  = emptyTerrain.getQuinary();
		  int six   = emptyTerrain.getSenary();
		  
		  // Both colours equal means there is no gradient; e.g. 10, 20, 30 given twice produces a
		  // flat colour.
		  if (one == four && two == five && three == six) {
			setColor(one, two, three);
		  } else {
			hasCloud = true;
	        red = one;
	        green = two;
	        blue = three;
	        // Each gradient event replaces any earlier cloud with a new sprite whose bottom edge
	        // sits 5 units above orthoBottom.
	        cloud = new MovingSprite(0f, SceneRenderer.orthoBottom + platformHeight/2f + 5f, platformWidth, platformHeight, 110, 0.9f, 0.6f, 0.98f);
	        
	        // Vertices 1 and 2 take the first colour and vertices 3 and 4 the second, so the quad
	        // blends between them.
	        cloud.quad2.setVertex1Color(one, two, three);
	        cloud.quad2.setVertex2Color(one, two, three);
	        
	        cloud.quad2.setVertex3Color(four, five,six);
	        cloud.quad2.setVertex4Color(four, five, six);
	        
	        cloud.quad2.clipped = false;
	        cloud.setClamped();
	        
	        // The ground follows the second colour and is lightened halfway toward white, as in
	        // setColor.
	        groundBar.setColor((four + 255) / 2, (five + 255) / 2, (six + 255) / 2);
		  }
		} else {
			// Any other terrain resets to a black clear colour and a grey ground of 127, 127, 127.
			setColor(0, 0, 0);
		}
	}

}
