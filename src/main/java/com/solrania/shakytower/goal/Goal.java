/*
 * Base of every scenario goal: a property group tagged with the scenario type passed at
 * construction.
 */
package com.solrania.shakytower.goal;

import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.tasks.properties.PropertyGroup;

public class Goal extends PropertyGroup {

	protected ScenarioType type;

	public Goal(ScenarioType type) {
		this.type = type;
	}

}
