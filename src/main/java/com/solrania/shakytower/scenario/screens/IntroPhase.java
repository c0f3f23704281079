package com.solrania.shakytower.scenario.screens;

/**
 * These are the phases of the intro
 */
enum IntroPhase
{
	/**
	 * The order follows the intro timeline. OVER is terminal and stops all updates.
	 */
	NOTHING, SLIDE, ZOOM, FALL, END, OVER
}
