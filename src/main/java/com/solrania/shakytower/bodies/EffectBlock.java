package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FloatTween;
import com.solrania.core.animation.TweenListener;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickVisitor;

/**
 * Base for bricks that fade out once their body has come to rest and then apply their stored effects
 */
public class EffectBlock extends BrickBase implements TweenListener
{
	/**
	 * Holds at most six effects. A seventh addEffect throws ArrayIndexOutOfBoundsException.
	 */
	private final BrickVisitor[] effects = new BrickVisitor[6];
	private int effectCount = 0;
	private int elapsed3 = 0;
	protected final FloatTween alpha2 = new FloatTween(255);
	private final FloatTween scale = new FloatTween(1.0f);
	/**
	 * True while waiting for the body to rest. onFinished clears it when the fade begins.
	 */
	protected boolean fading = true;
	/**
	 * Set once the fade out has completed.
	 */
	protected boolean fadeComplete = false;
	protected final BrickTower world;
	private final boolean hasGlow;
	protected final TrailSegment glow;

	/**
	 * Initializes the effect brick
	 *
	 * @param width Width of the brick to display
	 * @param height Height of the brick to display
	 * @param world The world which will be performing the effects
	 * @param glow Whether the effect brick has a glow
	 */
	public EffectBlock(final float width, final float height, final BrickTower world, final boolean glow)
	{
		super(width, height, false);
		this.world = world;
		// Only the alpha tween carries the listener, so onComplete fires once when the 500 tick
		// fade ends.
		alpha2.setListener(this);

		//Track whether there is a glow on the brick
		hasGlow = glow;

		if (glow)
		{
			this.glow = new TrailSegment(width, height);
			this.glow.setFlipY(true);
		}
		else
		{
			this.glow = null;
		}
	}

	/**
	 * Initializes a round effect brick with a glow
	 *
	 * @param world The world which will be performing the effects
	 */
	public EffectBlock(final BrickTower world)
	{
		super(10f, false);
		this.world = world;
		alpha2.setListener(this);
		hasGlow = true;
		glow = new TrailSegment(10f, 10f);
		glow.setFlipY(true);
	}

	/**
	 * Adds an effect to run when the block is done, effects are executed in the order given
	 *
	 * @param effect The next effect to perform
	 */
	protected final void addEffect(final BrickVisitor effect)
	{
		effects[effectCount++] = effect;
	}

	/**
	 * Initializes the block settings
	 */
	@Override
	protected void init()
	{
		super.init();

		scaled = false;
		enabled = false;
		active = false;
		expiring = false;
	}

	/**
	 * Applies all the stored effects
	 */
	protected void applyEffects()
	{
		for (int x = 0; x < effectCount; x++)
		{
			effects[x].visit(world);
		}
	}

	/**
	 * Attaches the body, resets its filter mask and puts it to sleep
	 *
	 * @param body The body to attach
	 * @param width Horizontal position
	 * @param height Vertical position
	 */
	@Override
	public final void attachBody(final PhysicsBody body, final float width, final float height)
	{
		super.attachBody(body, width, height);
		// The body starts asleep, so it can finish after 500 ticks unless something wakes it.
		body.resetFilterMask();
		body.sleep();

		if (hasGlow)
		{
			// Here width and height are the position handed to attachBody.
			glow.moveTo(width, height);
		}
	}

	/**
	 * Removes the brick from the world and starts fading it out
	 */
	protected void onFinished()
	{
		// The brick leaves the world at once but stays drawn until onComplete removes it from the
		// renderer.
		world.removeBrickRef(this);

		//Fade the sprite
		alpha2.animateTo(0, 500);
		scale.animateTo(1.8f, 500);
		fading = false;
	}

	/**
	 * Draws the sprite, and the glow while fading out
	 */
	@Override
	public void update()
	{
		SceneRenderer.batchSprite(layer, sprite, 2);

		// The glow is only drawn during the fade out.
		if (!fading && hasGlow)
		{
			SceneRenderer.batchSprite(layer, glow, 2);
		}
	}

	/**
	 * Runs the fade out, or starts it once the body is at rest
	 *
	 * @param frame Ticks between the current and last frame
	 */
	@Override
	public void setFrame(final int frame)
	{
		super.setFrame(frame);
		elapsed3 += frame;

		if (!fading)
		{
			alpha2.update(frame);
			scale.update(frame);
			sprite.setAlpha((int) alpha2.value);

			//Fade and grow the glow if enabled
			if (hasGlow)
			{
				glow.setAlpha((int) alpha2.value);
				glow.setSize(width * scale.value, height * scale.value);
			}
		}

		// A null body or one that is still awake delays finishing. The fading check keeps
		// onFinished to a single call.
		if (fading && elapsed3 > 500 && body != null && !body.awake)
		{
			onFinished();
		}
	}

	/**
	 * When the fade animation finishes, apply the effects and remove the brick entity from the renderer
	 */
	@Override
	public final void onComplete()
	{
		fadeComplete = true;
		// Effects run before the entity is removed, in the order they were added.
		applyEffects();
		SceneRenderer.removeEntity(this);
	}
}
