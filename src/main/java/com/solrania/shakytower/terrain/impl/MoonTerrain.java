/*
 * Moon terrain combining a short property and a boolean property, registered in that order. The
 * short is returned widened to int and the boolean unchanged.
 */
package com.solrania.shakytower.terrain.impl;

import com.solrania.shakytower.game.Environment2;
import com.solrania.shakytower.tasks.properties.BooleanProperty;
import com.solrania.shakytower.tasks.properties.ShortProperty;
import com.solrania.shakytower.terrain.Terrain;

/**
 * Moon terrain.
 * 
 */
public final class MoonTerrain extends Terrain {

	private ShortProperty primary;
	private BooleanProperty secondary;

	public MoonTerrain() {
		super(Environment2.MOON);
		// The short goes in before the boolean, and reordering these calls changes what the group
		// receives first.
		primary = new ShortProperty();
		addProperty(primary);
		secondary = new BooleanProperty();
		addProperty(secondary);
	}

	public final int getPrimary() {
		return primary.getValue();
	}

	public final boolean getSecondary() {
		return secondary.getValue();
	}

}
