package com.solrania.shakytower.bodies;

import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.events.LevelScene;

/**
 * Block that carries a type and hands it to the scenario when its effects apply.
 */
public final class TypedBlock extends EffectBlock {

	private final BrickType type;

	private final LevelScene scenario;

	public TypedBlock(final float width, final float height, final BrickType type, final BrickTower world, final LevelScene scenario) {
		super(width, height, world, true);
		this.type = type;
		this.scenario = scenario;

		layer = 296;
	}

	@Override
	protected final void applyEffects() {
		super.applyEffects();

		// Each applyEffects call adds this block's type as another spawn point after the base
		// effects.
		scenario.addSpawnPoint(type);
	}
}
