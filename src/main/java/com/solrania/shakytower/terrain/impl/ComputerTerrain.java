/*
 * Computer terrain with a single short property, which the constructor registers and getPrimary
 * returns widened to int.
 */
package com.solrania.shakytower.terrain.impl;

import com.solrania.shakytower.game.Environment2;
import com.solrania.shakytower.tasks.properties.ShortProperty;
import com.solrania.shakytower.terrain.Terrain;

/**
 * Computer terrain.
 */
public final class ComputerTerrain extends Terrain {

	private ShortProperty primary;

	public ComputerTerrain() {
		super(Environment2.COMPUTER);
		primary = new ShortProperty();
		addProperty(primary);
	}

	public final int getPrimary() {
		return primary.getValue();
	}

}
