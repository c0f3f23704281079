package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickBase;

/**
 * Round link of a link chain
 */
final class ChainLink extends BrickBase
{
	final LinkChain owner;

	/**
	 * Initializes a link with the given size as a circle
	 *
	 * @param parent the chain which holds the link
	 * @param radius The size of the link to create
	 */
	public ChainLink(final LinkChain parent, final float radius)
	{
		super(radius, true);
		owner = parent;

		scaled = false;
		enabled = false;
		movable = false;
		// Links are hidden and drawn above the chain's main layer.
		hidden = true;
		layer = 317;
	}

	/**
	 * Sets the link colour
	 */
	@Override
	protected final void init()
	{
		super.init();
		// Set after super.init so the link colour is not replaced.
		red = 130;
		green = 130;
		blue = 100;
	}

	/**
	 * Not used
	 *
	 * @param frame elapsed frames
	 */
	@Override
	public final void setFrame(final int frame)
	{
	}
}
