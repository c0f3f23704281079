/*
 * Tutorial steps in the order TutorialStage advances through them, from INITIAL to FINISHED.
 */
package com.solrania.shakytower.scenario.events;

enum TutorialStep {
	INITIAL,
	WAITING_FOR_HOLD_PARALLEL,
	WAITING_FOR_BRICK,
	BRICK_INSERTED,
	BRICK2_INSERTED,
	SWAYED_TO_LEFT,
	SWAYED_TO_RIGHT,
	WAITING_FOR_TOWER,
	FINISHED,
}
