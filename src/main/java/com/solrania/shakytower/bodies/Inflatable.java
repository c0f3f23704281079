/*
 * A blowable brick starts paused and static, drawn with two sprites: its own sprite plus a
 * translucent overlay kept at a fixed offset with angle 0. When releaseBody is called, for example
 * by a nearby Bomb, it becomes dynamic with a computed mass, starts moving and expiring, and
 * brightens. From then on only its own sprite is drawn.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.game.LevelManager;

public final class Inflatable extends BrickBase {

	private float inflateX = 0;
	private float inflateY = 0;

	private boolean inflated;

	/** Sprites to render for deflated/inflated object */
	private final Quad[] sprites = new Quad[2];

	/** Layers for deflated/inflated object */
	private final int[] spriteIds = new int[2];

	/**
	 * Create an Inflatable brick.
	 *
	 * @param size
	 * @param ratio
	 */
	public Inflatable(final float size, final float ratio) {
		super(size, ratio, false);

		// Only this constructor fits the overlay to the size and ratio; the shape constructor
		// keeps the overlay as built.
		setupSprites(size, ratio, true);
	}

	/**
	 * Create an Inflatable brick from a shape.
	 *
	 * @param shape
	 */
	public Inflatable(final Trail shape) {
		super(shape, false);

		// The overlay is sized at half the shape's width and placed at the shape's offset from the
		// body position.
		final float size = shape.getWidth() * 0.5f;
		inflateX = shape.getOffsetX();
		inflateY = shape.getOffsetY();
		setupSprites(size, size, false);
	}

	@Override
	protected final void rebuildShape(final float size, final float ratio) {
		super.rebuildShape(size, ratio);
		// Keeps the drawn base sprite in step after the parent builds a new one.
		sprites[0] = sprite;
	}

	private void setupSprites(final float size, final float ratio, boolean init) {
		sprites[0] = sprite;
		sprites[1] = new TrailSegment(10000f, 10000f, size, ratio);
		if (init) {
			fitSprite(sprites[1], size, ratio, 0.65f, 1f, 25f);
		}
		sprites[1].setFlipY(true);
		sprites[1].setAlpha(170);

		spriteIds[0] = 119;
		spriteIds[1] = 405;
	}

	@Override
	protected final void init() {
		super.init();

		friction = 0.7f;
		state = BrickType.BLOWABLE;
		layer = 119;
		expiring = false;
		scaled = false;
		movable = false;
		paused = true;
		if (LevelManager.selectedTile != null) {
			LevelManager.selectedTile.buildSprite(this);
		}
		else {
			//no tile selected: plain white
			red = 255;
			green = 255;
			blue = 255;
		}
	}

	public final void releaseBody() {
		if (!inflated) {
			if (!dynamic) {
				// Mass is computed only when the body first turns dynamic.
				body.computeMass();
				dynamic = true;
			}
			expiring = true;
			movable = true;
			paused = false;
			// Moves alpha halfway to opaque: 170 becomes (170 + 255) / 2 = 212 in integer
			// division.
			alpha = (alpha + 255)/2;
			sprite.setAlpha(alpha);
			inflated = true;
		}
	}

	@Override
	public final void update() {
		// Passes a count of 1 once inflated, so only the first sprite, at layer 119, is drawn;
		// before that both layers are drawn.
		SceneRenderer.batchSprites(spriteIds, sprites, inflated ? 1 : 2, 2);
	}

	@Override
	public final void moveToKeepingAngle(final float x, final float y) {
		super.moveToKeepingAngle(x, y);
		sprites[1].setTransform(inflateX + x, inflateY + y, 0f);
	}

	@Override
	public final void moveTo(final float x, final float y, final float angle) {
		super.moveTo(x, y, angle);
		sprites[1].setTransform(inflateX + x, inflateY + y, 0f);
	}
}
