package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FloatTween;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.scenario.events.AchievementTracker;
import com.solrania.shakytower.scenario.events.LevelScene;

/**
 * Effect block that repeatedly sends out a fading, growing pulse around itself
 */
public final class PulseGlow extends EffectBlock
{
	private final TrailSegment glow3 = new TrailSegment(10f, 10f);
	private final FloatTween alpha4 = new FloatTween(255);
	private final FloatTween scale = new FloatTween(1.0f);
	/**
	 * Starts at 1800, so the first pulse comes after 700 ticks. Each restart takes 1000 off, so
	 * later pulses come every 1000 ticks.
	 */
	private int pulseTimer = 1800;
	private LevelScene scene;

	/**
	 * Creates the pulsing block for the given scene
	 *
	 * @param world The world which will be generating the effect
	 * @param current The current level scene
	 */
	public PulseGlow(final BrickTower world, final LevelScene current)
	{
		super(world);

		layer = 311;
		scene = current;

		//Prepare the sprite itself
		sprite.setAlpha(200);
	}

	/**
	 * Marks the block as not drawable
	 */
	@Override
	protected final void init()
	{
		super.init();
		// Only the base sprite and glow3 are batched in update.
		drawable = false;
	}

	/**
	 * Moves the pulse together with the brick
	 *
	 * @param posX New horizontal position
	 * @param posY New vertical position
	 */
	@Override
	public final void moveToKeepingAngle(final float posX, final float posY)
	{
		super.moveToKeepingAngle(posX, posY);
		// Keeps the pulse centred on the brick when it is moved.
		glow3.moveTo(posX, posY);
	}

	/**
	 * Adds the rendered sprites to the stack for queuing
	 */
	@Override
	public final void update()
	{
		super.update();
		SceneRenderer.batchSprite(layer, glow3, 2);
	}

	/**
	 * Updates the achievement tracker and marks the current level's artifact as found
	 */
	@Override
	protected final void applyEffects()
	{
		super.applyEffects();
		AchievementTracker.getInstance().checkTertiary();

		// With no current level, only the achievement check runs.
		if (scene.getCurrentLevel() != null)
		{
			PlayerProfile.getInstance().markArtifact(scene.getCurrentLevel());
		}
	}

	/**
	 * Plays the final activation sound
	 */
	@Override
	protected final void onFinished()
	{
		// The sound plays before the base removes the brick and starts the fade.
		SoundManager.playSoundDefault(11);
		super.onFinished();
	}

	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);

		// Pulses run only while the block is still waiting to finish. They stop once onFinished
		// clears fading.
		if (fading)
		{
			pulseTimer += frame;

			alpha4.update(frame);
			scale.update(frame);
			glow3.setAlpha((int) alpha4.value);
			glow3.setSize(10f * scale.value, 10f * scale.value);

			//Restart the pulse: fade out and grow over 700 ms
			if (pulseTimer > 2500)
			{
				alpha4.snapTo(255);
				scale.snapTo(1.0f);
				// A 1 tick update applies the snapped values before the new animation starts from
				// them.
				alpha4.update(1L);
				scale.update(1L);
				alpha4.animateTo(0f, 700);
				scale.animateTo(1.8f, 700);
				pulseTimer -= 1000;
			}
		}
	}
}
