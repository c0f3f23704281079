package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.animation.FloatTween;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickVisitor;

/**
 * Coloured block that flickers while idle and, when visited, flashes and is added to the world again
 */
public final class ColorBlock extends BrickBase implements BrickVisitor
{
	FloatTween radius;
	private int colorIndex;
	final FloatTween scale = new FloatTween(1.0f);
	private boolean activated = false;
	private int idleTimer = 0;
	private float lastScale = 1.0f;

	/**
	 * Creates a rectangular colour block
	 *
	 * @param posX Horizontal position
	 * @param posY Vertical position
	 * @param width The width of the block
	 * @param height the height of the block
	 */
	public ColorBlock(final float posX, final float posY, final float width, final float height)
	{
		super(width, height, false);
		sprite.setTransform(posX, posY, 0);
	}

	/**
	 * Creates a colour block from a custom shape
	 *
	 * @param posX Horizontal position
	 * @param posY Vertical position
	 * @param shape A custom shape for the block
	 */
	public ColorBlock(final float posX, final float posY, final Trail shape)
	{
		super(shape, false);
		sprite.setTransform(posX, posY, 0);
	}

	/**
	 * Sets up the brick so that it will be displayed on the screen
	 */
	@Override
	protected final void init()
	{
		super.init();

		scaled = false;
		enabled = false;
		expiring = false;
		paused = true;

		layer = 119;
		radius = new FloatTween(12);
		// Idle alpha starts at 12 and swings by 12 either way, so it ranges from 0 to 24.
		alpha = (int) radius.value;
	}

	/**
	 * Runs the activation animation, or flickers the alpha while idle
	 *
	 * @param frame Ticks between the current and last frame
	 */
	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);

		if (activated)
		{
			radius.update(frame);
			scale.update(frame);
			sprite.setAlpha((int) radius.value);
			// This is the ratio to the last frame's scale, so a step from 1.0 to 1.1 passes 1.1. A
			// frame with no change is skipped.
			final float newScale = scale.value / lastScale;

			if (newScale != 1.0f)
			{
				sprite.scaleSize(newScale);
			}

			lastScale = scale.value;
		}
		else
		{
			// Integer division means ticks of less than 8 do not move the flicker.
			idleTimer += frame / 8;
			sprite.setAlpha((int) (radius.value + FastMath.sinDeg((float) idleTimer) * 12));
		}
	}

	@Override
	public final void visit(final BrickTower world)
	{
		//Grow and brighten, then shrink back before the block is added to the world
		activated = true;
		// Scale takes 500 ticks and alpha 450, and only the scale tween carries the listener that
		// moves the chain on.
		scale.animateTo(1.3f, 500);
		radius.animateTo(100f, 450);
		// The chain runs as grow, then shrink back in ColorFadeListener, then re-add in
		// ColorRespawnListener.
		scale.setListener(new ColorFadeListener(this, world, this));
	}

	public final void setColor(final int color)
	{
		colorIndex = color;

		// Index 0 or an unknown index keeps the current colour but still applies it and stores the
		// index.
		switch (color)
		{
		case 1:
			red = 255;
			green = 255;
			blue = 255;
			break;
		case 2:
			red = 255;
			green = 255;
			blue = 50;
			break;
		case 3:
			red = 235;
			green = 50;
			blue = 50;
			break;
		case 4:
			red = 50;
			green = 255;
			blue = 50;
			break;
		case 5:
			red = 100;
			green = 100;
			blue = 255;
			break;
		case 6:
			red = 255;
			green = 50;
			blue = 255;
			break;
		case 7:
			red = 50;
			green = 255;
			blue = 255;
			break;
		case 8:
			red = 255;
			green = 165;
			blue = 10;
			break;
		case 9:
			red = 125;
			green = 125;
			blue = 125;
			break;
		default:
			break;
		}

		sprite.setColor(red, green, blue);
	}

	/**
	 * Returns the stored color index
	 *
	 * @return the color index
	 */
	public final int releaseBody()
	{
		return colorIndex;
	}
}
