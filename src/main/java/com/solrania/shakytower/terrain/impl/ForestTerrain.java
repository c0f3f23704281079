/*
 * Forest terrain holding two boolean properties, registered primary then secondary, each read back
 * unchanged.
 */
package com.solrania.shakytower.terrain.impl;

import com.solrania.shakytower.game.Environment2;
import com.solrania.shakytower.tasks.properties.BooleanProperty;
import com.solrania.shakytower.terrain.Terrain;

/**
 * Forest terrain.
 * 
 */
public final class ForestTerrain extends Terrain {

	private BooleanProperty primary;
	private BooleanProperty secondary;

	public ForestTerrain() {
		super(Environment2.FOREST);
		// Swapping these two registrations would change the order in which the group receives
		// them.
		primary = new BooleanProperty();
		addProperty(primary);
		secondary = new BooleanProperty();
		addProperty(secondary);
	}

	public final boolean getPrimary() {
		return primary.getValue();
	}

	public final boolean getSecondary() {
		return secondary.getValue();
	}

}
