/*
 * Desert terrain holding one boolean property, which the constructor registers and getPrimary
 * reads back unchanged.
 */
package com.solrania.shakytower.terrain.impl;

import com.solrania.shakytower.game.Environment2;
import com.solrania.shakytower.tasks.properties.BooleanProperty;
import com.solrania.shakytower.terrain.Terrain;

/**
 * Desert terrain.
 * 
 */
public final class DesertTerrain extends Terrain {

	private BooleanProperty primary;

	public DesertTerrain() {
		super(Environment2.DESERT);
		primary = new BooleanProperty();
		addProperty(primary);
	}

	public final boolean getPrimary() {
		return primary.getValue();
	}

}
