/*
 * Builds a seesaw as a beam brick with an end brick at each side, each end pinned to the beam by a
 * revolute joint. Beam and ends are frozen (unscaled, disabled, immovable) and added to both the
 * tower and the scene renderer. In init the beam uses the selected tile's sprite when there is
 * one.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

public final class SeeSaw extends BrickBase {

	public SeeSaw(float x, float y, float rawLength, float rawHeight, BrickTower tower) {
		// The beam is shortened by rawHeight to leave room for the ends, and kept at least 1 long.
		// Example: rawLength 10 and rawHeight 2 give an 8 by 1 beam, with ends of side 1 centred
		// at x - 4 and x + 4.
		super(Math.max(1, rawLength - rawHeight), rawHeight / 2.0f, true);
		
		this.scaled = false;
		this.enabled = false;
		this.movable = false;
		this.expiring = false;
		this.layer = 119;
		
		tower.addBrick(this, x, y);
		SceneRenderer.insertEntity(this);
		
		SeeSawEnd leftEnd = new SeeSawEnd(this, rawHeight / 2);
		tower.addBrick(leftEnd, x - (rawLength / 2) + (rawHeight / 2), y);
		PhysicsWorld.createRevoluteJoint(leftEnd.body, this.body, 2000.0f);
		SceneRenderer.insertEntity(leftEnd);
		
		SeeSawEnd rightEnd = new SeeSawEnd(this, rawHeight / 2);
		tower.addBrick(rightEnd, (x + (rawLength / 2)) - (rawHeight / 2), y);
		PhysicsWorld.createRevoluteJoint(rightEnd.body, this.body, 2000.0f);
		SceneRenderer.insertEntity(rightEnd);
	}
	
	@Override
	public final void setFrame(int f) { }

	@Override
	protected final void init() {
		super.init();
		if (LevelManager.selectedTile != null) {
			LevelManager.selectedTile.buildSprite(this);
		}
	}
}
