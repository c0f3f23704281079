/*
 * Builds a frozen brick with a row of link bricks spaced evenly along one edge of its quad, each
 * pinned to it by a revolute joint. The first constructor makes an axis-aligned rawW by rawH quad
 * centred on the origin and passes it to the second. The second adds itself to the tower, picks
 * the edge from edgeMode, then creates, places, renders and joints numLinks ChainLink2 bricks. In
 * init the brick becomes unscaled, disabled, non-expiring and paused on layer 119, and uses the
 * selected tile's sprite when there is one.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

public final class Chain extends BrickBase {
	
	public Chain(float rawX, float rawY, float rawW, float rawH, int numLinks, int linkSize, int edgeMode, BrickTower tower) {
		// Corner order: 1 = (-w/2, +h/2), 2 = (+w/2, +h/2), 3 = (-w/2, -h/2), 4 = (+w/2, -h/2),
		// which the edge modes below rely on.
		this(rawX, rawY, new Trail(
				-rawW / 2.0f,  rawH / 2.0f,
				 rawW / 2.0f,  rawH / 2.0f,
				-rawW / 2.0f, -rawH / 2.0f,
				 rawW / 2.0f, -rawH / 2.0f), 
				numLinks, linkSize, edgeMode, tower);
	}
	
	public Chain(float rawX, float rawY, Trail quad, int numLinks, int linkSize, int edgeMode, BrickTower tower) {
		super(quad, false);
		
		// The chain brick is placed first, so this.body is ready as the shared partner of every
		// link joint below.
		tower.addBrick(this, rawX, rawY);
		
		float startX, startY, endX, endY;
		
		// edge of the quad along which the links are placed
		switch (edgeMode) {
			case 0:
				startX = quad.x1;
				startY = quad.y1;
				endX   = quad.x2; 
				endY   = quad.y2; 
				break;
			case 1:
				startX = quad.x2;
				startY = quad.y2;
				endX   = quad.x4; 
				endY   = quad.y4; 
				break;
			case 2:
				startX = quad.x4;
				startY = quad.y4;
				endX   = quad.x3; 
				endY   = quad.y3; 
				break;
			case 3:
				startX = quad.x3;
				startY = quad.y3;
				endX   = quad.x1; 
				endY   = quad.y1;
				break;
			default:
				startX = rawX;
				startY = rawY;
				endX   = rawX; 
				endY   = rawY;
		}

		// Spacing between links, so that link 0 sits on the edge's start and link numLinks-1 on
		// its end; numLinks must be at least 2 for a finite step. Example: edge 0 with rawW = 4
		// and 5 links gives a step of 1, so link offsets run -2, -1, 0, 1, 2.
		final float targetX = (endX - startX) / (numLinks - 1);
		final float targetY = (endY - startY) / (numLinks - 1);
		
		for (int i = 0; i < numLinks; i++) {
			ChainLink2 link = new ChainLink2(this, linkSize);
			// Link offsets are relative to the quad, so rawX and rawY are added to place them in
			// the world.
			tower.addBrick(link, (i * targetX) + startX + rawX, (i * targetY) + startY + rawY);
			SceneRenderer.insertEntity(link);
			
			// Each link is jointed to the chain brick itself, not to its neighbour, so links do
			// not hang from one another.
			PhysicsWorld.createRevoluteJoint(link.body, this.body, 7000.0f);
		}
	}
	
	@Override
	public final void setFrame(int f) { }
	
	@Override
	protected final void init() {
		super.init();
		this.scaled = false;
		this.enabled = false;
		this.expiring = false;
		this.paused = true;
		this.layer = 119;
		if (LevelManager.selectedTile != null) {
			LevelManager.selectedTile.buildSprite(this);
		}
	}
}
