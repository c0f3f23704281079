/*
 * Lays out a horizontal bridge of length split into numLinks equal slots centred on (px, py). This
 * brick fills the first slot, BridgeLink bricks fill the middle slots, and a BridgeAnchor fills
 * the last. Each body is tied to the one before it by a distance joint, so the chain runs from
 * this brick to the anchor. Every piece is added to the tower and inserted into the scene renderer
 * as it is made.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

public final class ChainBridge extends BrickBase {
	public ChainBridge(float px, float py, float length, float width, int numLinks, BrickTower tower) {
		// Base size is one slot wide (length / numLinks) by width.
		super(length / numLinks, width, false);
		
		this.scaled = false;
		this.enabled = false;
		this.expiring = false;
		this.movable = false;
		this.layer = 119;
		this.paused = true;
		
		// Centre of the first slot. Example: px = 0, length = 10, numLinks = 5 gives slots of 2,
		// so startX = 0 - 5 + 1 = -4.
		float startX = px - (length / 2) + ((length / numLinks) / 2);
		float startY = py;
		float targetX = length / numLinks;
		
		tower.addBrick(this, startX, startY);
		this.sprite.setTransform(startX, startY, 0.0f);
		SceneRenderer.insertEntity(this);
		
		PhysicsBody lastBody = this.body;
		
		// links between the first segment and the end anchor, each joined to the previous one
		for(int i = 1; i < (numLinks - 1); i++) {
			BridgeLink link = new BridgeLink(this, (length / numLinks) / 2);
			float xPos = startX + (targetX * i);
			tower.addBrick(link, xPos, startY);
			PhysicsWorld.createDistanceJoint(lastBody, link.body);
			SceneRenderer.insertEntity(link);
			lastBody = link.body;
		}
		
		BridgeAnchor end = new BridgeAnchor(this, length / numLinks, width);
		// Centre of the last slot: in the example 0 + 5 - 1 = 4, one slot after the final link.
		tower.addBrick(end, (px + (length / 2)) - ((length / numLinks) / 2), py);
		PhysicsWorld.createDistanceJoint(lastBody, end.body);
		SceneRenderer.insertEntity(end);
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
