/*
 * Tempo line goal with two short properties, registered primary then secondary.
 */
package com.solrania.shakytower.goal.impl;

import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.tasks.properties.ShortProperty;

/**
 * Tempo line goal.
 * 
 */
public final class TempoLineGoal extends Goal {

	private ShortProperty primary;
	private ShortProperty secondary;

	public TempoLineGoal() {
		super(ScenarioType.TEMPO_LINE);
		primary = new ShortProperty();
		addProperty(primary);
		secondary = new ShortProperty();
		addProperty(secondary);
	}

	public final int getPrimary() {
		return primary.getValue();
	}

	/**
	 * The stored value is widened to float without scaling, so 120 comes back as 120.0 and never
	 * has a fraction.
	 */
	public final float getSecondary() {
		return secondary.getValue();
	}

}
