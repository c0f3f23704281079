/*
 * Line pass goal pairing a short property with a float property, registered in that order, and
 * exposing each as an int.
 */
package com.solrania.shakytower.goal.impl;

import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.tasks.properties.FloatProperty;
import com.solrania.shakytower.tasks.properties.ShortProperty;

/**
 * Line pass goal.
 * 
 */
public final class LinePassGoal extends Goal {

	private ShortProperty primary;
	private FloatProperty secondary;

	public LinePassGoal() {
		super(ScenarioType.LINE_PASS);
		// The short is registered first and the float second, so keep this sequence when adding
		// properties.
		primary = new ShortProperty();
		addProperty(primary);
		secondary = new FloatProperty();
		addProperty(secondary);
	}

	public final int getPrimary() {
		return primary.getValue();
	}

	/**
	 * The float is truncated, not rounded: 4.99 yields 4.
	 */
	public final int getSecondary() {
		return (int) secondary.getValue();
	}

}
