/*
 * A cage brick registers itself with the renderer when built. On first touch it adds a small
 * corner brick at each of the four corners of its shape, each joined to the cage with a revolute
 * joint. Restoring a corner restores the cage, which then restores each corner that is not yet
 * hit.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.game.LevelManager;

public final class Cage extends BrickBase {

	private Trail bounds;

	private final CageCorner[] corners = new CageCorner[4];

	/** New Cage constructor */
	public Cage(final float width, final float height) {
		super(width, height, true);
		// The default shape is a rectangle centred on the origin, with corners listed as top-left,
		// top-right, bottom-left, bottom-right.
		setBounds(new Trail(-width/2, height/2, width/2, height/2, -width/2, -height/2, width/2, -height/2));
	}

	/** From Trail Constructor */
	public Cage(final Trail shape) {
		super(shape, true);
		setBounds(shape);
	}

	private void setBounds(final Trail shape) {
		enabled = false;
		expiring = false;

		layer = 285;

		bounds = shape;
		SceneRenderer.insertEntity(this);
	}

	@Override
	protected final void init() {
		super.init();

		if (LevelManager.selectedTile != null) {
			LevelManager.selectedTile.buildSprite(this);
		}

		state = BrickType.WHEEL;
	}

	@Override
	public final void restore() {
		super.restore();
		for (int c = 0; c < corners.length; ++c) {
			if (corners[c] != null && !corners[c].hit) {
				corners[c].restore();
			}
		}
	}

	@Override
	public final void onTouch(final float x, final float y, final BrickTower world) {
		super.onTouch(x, y, world);
		// Corners exist once the first touch has built them, so later touches return early.
		if (corners[0] != null) {
			return;
		}

		// Shape corners are offsets from the centre, so adding the touch point gives each corner's
		// world position.
		corners[0] = createCorner(bounds.x1 + x, bounds.y1 + y, world);
		corners[1] = createCorner(bounds.x2 + x, bounds.y2 + y, world);
		corners[2] = createCorner(bounds.x3 + x, bounds.y3 + y, world);
		corners[3] = createCorner(bounds.x4 + x, bounds.y4 + y, world);

		if (hit) {
			for (int c = 0; c < corners.length; ++c) {
				corners[c].restore();
			}
		}
	}

	private CageCorner createCorner(final float x, final float y, final BrickTower world) {
		final CageCorner corner = new CageCorner(this, this);
        world.addBrick(corner, x, y);
        PhysicsWorld.createRevoluteJoint(corner.body, body, 2000);
        SceneRenderer.insertEntity(corner);
		return corner;
	}
}
