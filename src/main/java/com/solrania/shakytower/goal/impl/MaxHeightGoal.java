/*
 * Max height goal wrapping a single short property, which the constructor registers and getPrimary
 * returns widened to int.
 */
package com.solrania.shakytower.goal.impl;

import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.tasks.properties.ShortProperty;

/**
 * Max Height Goal
 * 
 */
public final class MaxHeightGoal extends Goal {

	private ShortProperty primary;

	public MaxHeightGoal() {
		super(ScenarioType.MAX_HEIGHT);
		primary = new ShortProperty();
		addProperty(primary);
	}

	public final int getPrimary() {
		return primary.getValue();
	}

}
