package com.solrania.shakytower.scenario.screens;

/**
 * The menu state that is built from the player's progress and kept between shows.
 */
final class ProgressCache {

	/**
	 * The main menu builds its buttons again on its next show, so its level packs button is locked
	 * again while the progress is below 10.
	 */
	static void clear() {
		MainMenuScene.resetMenuBuilt();
	}
}
