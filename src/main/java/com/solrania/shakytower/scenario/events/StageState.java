/*
 * Phases of a level scene, switched on in each stage's setFrame.
 */
package com.solrania.shakytower.scenario.events;

public enum StageState {
	WELCOME,
	GAME,
	COUNTDOWN,
	GAMEOVER,
	SUMMARY,
	FINISHED,
	TUTORIAL,
	PAUSED,
}
