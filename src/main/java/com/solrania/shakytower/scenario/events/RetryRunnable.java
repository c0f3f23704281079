/*
 * Runnable form of the retry action: calls the owner's onRetry when run.
 */
package com.solrania.shakytower.scenario.events;

final class RetryRunnable implements Runnable
{
	LevelScene owner;
	RetryRunnable(LevelScene owner) { this.owner = owner; }

	public void run()
	{
		owner.onRetry();
	}
}
