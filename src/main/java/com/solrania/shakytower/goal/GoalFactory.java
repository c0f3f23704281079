/*
 * Maps a scenario type to a newly built goal whose subclass registers the properties that scenario
 * needs. Types without a dedicated subclass get a plain Goal that keeps the type and adds no
 * properties of its own.
 */
package com.solrania.shakytower.goal;

import com.solrania.shakytower.goal.impl.CheckpointGoal;
import com.solrania.shakytower.goal.impl.CleanupGoal;
import com.solrania.shakytower.goal.impl.ConstHeightGoal;
import com.solrania.shakytower.goal.impl.LinePassGoal;
import com.solrania.shakytower.goal.impl.MaxHeightGoal;
import com.solrania.shakytower.goal.impl.SnapshotGoal;
import com.solrania.shakytower.goal.impl.TempoLineGoal;
import com.solrania.shakytower.scenario.ScenarioType;

public final class GoalFactory {

	public static Goal create(ScenarioType type) {
	
		// Each call returns a new instance, so callers never share property state. A null type
		// throws NullPointerException here, because switching on an enum dereferences it.
		switch (type) {
		case LINE_PASS:
			return new LinePassGoal();
		case CHECKPOINT:
			return new CheckpointGoal();
		case CLEANUP:
			return new CleanupGoal();
		case SNAPSHOT:
			return new SnapshotGoal();
		case TEMPO_LINE:
			return new TempoLineGoal();
		case CONST_HEIGHT:
			return new ConstHeightGoal();
		case MAX_HEIGHT:
			return new MaxHeightGoal();
		default:
			return new Goal(type);
		}

	}

}
