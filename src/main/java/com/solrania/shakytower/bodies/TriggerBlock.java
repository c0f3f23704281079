package com.solrania.shakytower.bodies;

import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;

/**
 * Effect block that hands its shape generator to the level scene when its effects are applied
 */
public final class TriggerBlock extends EffectBlock
{
	private final ShapeGenerator target;
	private final LevelScene trigger;

	public TriggerBlock(float width, float height, final ShapeGenerator generator, final BrickTower world, final LevelScene scene)
	{
		super(width, height, world, true);
		target = generator;
		trigger = scene;

		layer = 296;
	}

	@Override
	protected final void applyEffects()
	{
		// Stored effects run first, and the scene is told about the generator only after them.
		super.applyEffects();
		trigger.onBonusUsed(target);
	}
}
