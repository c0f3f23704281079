/*
 * A decorative brick whose body is put to sleep when attached. Once it has existed for more than
 * 500 time units with a live body, it starts a fade tween over 2000. When the tween completes, the
 * brick removes itself from the tower and the renderer and runs an achievement check.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FloatTween;
import com.solrania.core.animation.TweenListener;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.scenario.events.AchievementTracker;

public final class Firework extends BrickBase implements TweenListener {

	private final BrickTower world;

	private final FloatTween fader = new FloatTween(1000f);
	private boolean charged = false;
	/**
	 * Frame time added up since creation; it is only compared against 500 to start the fade.
	 */
	private int score = 0;

	public Firework(final float x, final float y, final BrickTower world) {
		super(x, y, false);
		this.world = world;
		layer = 119;
	}

	public Firework(final Trail shape, final BrickTower world) {
		super(shape, false);
		this.world = world;
		layer = 119;
	}

	@Override
	protected final void init() {
		super.init();

		scaled = false;
		enabled = false;
		expiring = false;

		if (LevelManager.selectedTile != null) {
			LevelManager.selectedTile.buildSprite(this);
		}

		alpha = 200;
	}

	@Override
	public final void attachBody(final PhysicsBody body, final float width, final float height) {
		super.attachBody(body, width, height);

		body.sleep();
	}

	@Override
	public final void setFrame(final int gameTime) {
		super.setFrame(gameTime);

		score += gameTime;
		if (charged) {
			fader.update(gameTime);
			// The sprite's alpha is written only once the tween value is below 255, so it stays
			// unchanged until then.
			if (fader.value < 255) {
				sprite.setAlpha((int) fader.value);
			}
		}
		else if (score > 500 && body != null && !body.destroyed) {
			charged = true;
			fader.setListener(this);
			fader.animateTo(0f, 2000);
		}
	}

	@Override
	public final void onComplete() {
		world.removeBrickRef(this);
		SceneRenderer.removeEntity(this);

		AchievementTracker.getInstance().checkGroupTwelve();
	}
}
