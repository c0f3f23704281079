/*
 * Constant height goal with two short properties, registered primary then secondary; both getters
 * return the stored values widened to int.
 */
package com.solrania.shakytower.goal.impl;

import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.tasks.properties.ShortProperty;

/**
 * Constant Height Goal
 * 
 */
public final class ConstHeightGoal extends Goal {

	private ShortProperty primary;
	private ShortProperty secondary;

	public ConstHeightGoal() {
		super(ScenarioType.CONST_HEIGHT);
		// The order primary before secondary is fixed here, and swapping the two calls changes the
		// order in which the group receives them.
		primary = new ShortProperty();
		addProperty(primary);
		secondary = new ShortProperty();
		addProperty(secondary);
	}

	public final int getPrimary() {
		return primary.getValue();
	}

	public final int getSecondary() {
		return secondary.getValue();
	}

}
