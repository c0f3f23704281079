/*
 * Underwater terrain with a short, a boolean and a float property, registered in that order. The
 * float is reported as an int scaled by a thousand, and the others are returned as stored.
 */
package com.solrania.shakytower.terrain.impl;

import com.solrania.shakytower.game.Environment2;
import com.solrania.shakytower.tasks.properties.BooleanProperty;
import com.solrania.shakytower.tasks.properties.FloatProperty;
import com.solrania.shakytower.tasks.properties.ShortProperty;
import com.solrania.shakytower.terrain.Terrain;

/**
 * Underwater terrain.
 * 
 */
public final class UnderwaterTerrain extends Terrain {

	private ShortProperty primary;
	private BooleanProperty secondary;
	private FloatProperty tertiary;

	public UnderwaterTerrain() {
		super(Environment2.UNDERWATER);
		primary = new ShortProperty();
		addProperty(primary);
		secondary = new BooleanProperty();
		addProperty(secondary);
		tertiary = new FloatProperty();
		addProperty(tertiary);
	}

	public final int getPrimary() {
		return primary.getValue();
	}

	public final boolean getSecondary() {
		return secondary.getValue();
	}
	
	/**
	 * Truncates the scaled value toward zero, so 2.5 gives 2500 and -0.0019 gives -1. NaN gives 0,
	 * and results outside the int range clamp to the int limits.
	 */
	public final int getTertiary() {
		return (int) (tertiary.getValue() * 1000);
	}

}
