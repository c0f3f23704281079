/*
 * Cleanup goal holding one float property, which the constructor registers and getPrimary reads
 * back as a whole number.
 */
package com.solrania.shakytower.goal.impl;

import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.tasks.properties.FloatProperty;

/**
 * Cleanup goal.
 * 
 */
public final class CleanupGoal extends Goal {

	private FloatProperty primary;

	public CleanupGoal() {
		super(ScenarioType.CLEANUP);
		primary = new FloatProperty();
		addProperty(primary);
	}

	/**
	 * The cast drops the fraction rather than rounding: 7.5 gives 7 and 0.99 gives 0.
	 */
	public final int getPrimary() {
		return (int) primary.getValue();
	}

}
