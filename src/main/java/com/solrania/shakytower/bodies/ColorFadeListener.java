/*
 * Second step of a colour block's visit animation: when its 1.3x growth tween ends, the block
 * shrinks back to scale 1 over 500 ms while its alpha tween rises to 255.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.TweenListener;
import com.solrania.shakytower.BrickTower;

/**
 * Shrinks and fades a colour block back once its growth animation is done
 */
final class ColorFadeListener implements TweenListener
{
	final ColorBlock owner;
	private final BrickTower world;
	private final ColorBlock block;

	ColorFadeListener(final ColorBlock colorBlock, final BrickTower world, final ColorBlock block)
	{
		owner = colorBlock;
		this.world = world;
		this.block = block;
	}

	@Override
	public final void onComplete()
	{
		// The listener is swapped before animating so the shrink's completion adds the block back
		// to the world instead of running this step again.
		owner.scale.setListener(new ColorRespawnListener(this, world, block));
		owner.scale.animateTo(1.0f, 500);
		owner.radius.animateTo(255f, 500);
	}
}
