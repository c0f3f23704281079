/*
 * Snapshot goal with two short properties and one float property, registered primary, secondary,
 * tertiary. The float is reported as an int scaled by a thousand.
 */
package com.solrania.shakytower.goal.impl;

import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.tasks.properties.FloatProperty;
import com.solrania.shakytower.tasks.properties.ShortProperty;

/**
 * Snapshot goal.
 * 
 */
public final class SnapshotGoal extends Goal {

	private ShortProperty primary;
	private ShortProperty secondary;
	private FloatProperty tertiary;

	public SnapshotGoal() {
		super(ScenarioType.SNAPSHOT);
		primary = new ShortProperty();
		addProperty(primary);
		secondary = new ShortProperty();
		addProperty(secondary);
		tertiary = new FloatProperty();
		addProperty(tertiary);
	}

	public final int getPrimary() {
		return primary.getValue();
	}

	public final int getSecondary() {
		return secondary.getValue();
	}
	
	/**
	 * Multiplies in floating point and then truncates, so 0.25 gives 250 and 1.2345 gives 1234.
	 * NaN gives 0, and results past the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
	 */
	public final int getTertiary() {
		return (int) (tertiary.getValue() * 1000);
	}

}
