package com.solrania.shakytower.scenario.utils;

/**
 * Completion summary of a user level package.
 */
public final class LevelProgress {
	/**
	 * The package total shown next to its progress.
	 */
	public int target;
	
	/**
	 * The number of completed levels in the package.
	 */
	public int progress;
}
