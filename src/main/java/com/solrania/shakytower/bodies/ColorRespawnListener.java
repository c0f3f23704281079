package com.solrania.shakytower.bodies;

import com.solrania.core.animation.TweenListener;
import com.solrania.shakytower.BrickTower;

/**
 * Adds a colour block to the world at its sprite position once its animation is done
 */
final class ColorRespawnListener implements TweenListener
{
	final ColorFadeListener parent;
	private final BrickTower world;
	private final ColorBlock block;

	ColorRespawnListener(final ColorFadeListener fadeListener, final BrickTower world, final ColorBlock block)
	{
		parent = fadeListener;
		this.world = world;
		this.block = block;
	}

	@Override
	public final void onComplete()
	{
		// This is the last step of the visit animation chain and runs once the shrink back
		// completes.
		world.addBrick(block, block.sprite.centerX, block.sprite.centerY);
	}
}
