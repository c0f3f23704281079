/*
 * Checkpoint goal holding one float property, which the constructor registers and getPrimary reads
 * back as a whole number.
 */
package com.solrania.shakytower.goal.impl;

import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.tasks.properties.FloatProperty;

/**
 * Checkpoint Goal
 * 
 */
public final class CheckpointGoal extends Goal {

	private FloatProperty primary;

	public CheckpointGoal() {
		super(ScenarioType.CHECKPOINT);
		primary = new FloatProperty();
		addProperty(primary);
	}

	/**
	 * The cast truncates toward zero rather than rounding: 3.9 gives 3 and -3.9 gives -3.
	 */
	public final int getPrimary() {
		return (int) primary.getValue();
	}

}
