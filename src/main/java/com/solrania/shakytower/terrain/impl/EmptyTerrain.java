/*
 * Empty terrain carrying six short properties, primary through senary. Each has a getter that
 * returns its stored value widened to int.
 */
package com.solrania.shakytower.terrain.impl;

import com.solrania.shakytower.game.Environment2;
import com.solrania.shakytower.tasks.properties.ShortProperty;
import com.solrania.shakytower.terrain.Terrain;

/**
 * Empty terrain.
 * 
 */
public final class EmptyTerrain extends Terrain {

	private ShortProperty primary;
	private ShortProperty secondary;
	private ShortProperty tertiary;
	private ShortProperty quaternary;
	private ShortProperty quinary;
	private ShortProperty senary;

	/**
	 * Properties are registered in the fixed sequence primary, secondary, tertiary, quaternary,
	 * quinary, senary. Inserting or reordering a call changes the order in which the group
	 * receives them, so new properties belong at the end unless that order is meant to change.
	 */
	public EmptyTerrain() {
		super(Environment2.EMPTY);
		primary = new ShortProperty();
		addProperty(primary);
		secondary = new ShortProperty();
		addProperty(secondary);
		tertiary = new ShortProperty();
		addProperty(tertiary);
		quaternary = new ShortProperty();
		addProperty(quaternary);
		quinary = new ShortProperty();
		addProperty(quinary);
		senary = new ShortProperty();
		addProperty(senary);
	}

	public final int getPrimary() {
		return primary.getValue();
	}

	public final int getSecondary() {
		return secondary.getValue();
	}

	public final int getTertiary() {
		return tertiary.getValue();
	}

	public final int getQuaternary() {
		return quaternary.getValue();
	}

	public final int getQuinary() {
		return quinary.getValue();
	}

	public final int getSenary() {
		return senary.getValue();
	}

}
