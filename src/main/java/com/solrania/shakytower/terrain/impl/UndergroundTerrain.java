/*
 * Underground terrain with a boolean, a float and a short property, registered in that order. The
 * float is reported as an int scaled by a thousand.
 */
package com.solrania.shakytower.terrain.impl;

import com.solrania.shakytower.game.Environment2;
import com.solrania.shakytower.tasks.properties.BooleanProperty;
import com.solrania.shakytower.tasks.properties.FloatProperty;
import com.solrania.shakytower.tasks.properties.ShortProperty;
import com.solrania.shakytower.terrain.Terrain;

/**
 * Underground terrain.
 * 
 */
public final class UndergroundTerrain extends Terrain {

	private BooleanProperty primary;
	private FloatProperty secondary;
	private ShortProperty tertiary;

	public UndergroundTerrain() {
		super(Environment2.UNDERGROUND);
		primary = new BooleanProperty();
		addProperty(primary);
		secondary = new FloatProperty();
		addProperty(secondary);
		tertiary = new ShortProperty();
		addProperty(tertiary);
	}

	public final boolean getPrimary() {
		return primary.getValue();
	}

	/**
	 * Scales before truncating, so 0.0375 gives 37 rather than 0. NaN gives 0, and results outside
	 * the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
	 */
	public final int getSecondary() {
		return (int) (secondary.getValue() * 1000);
	}

	public final int getTertiary() {
		return tertiary.getValue();
	}

}
