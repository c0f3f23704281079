/*
 * Posted by IntroScene when the END phase runs out; leaves the intro for the main menu.
 */
package com.solrania.shakytower.scenario.screens;

final class IntroFinishRunnable implements Runnable
{
	final IntroScene scene;

	IntroFinishRunnable(final IntroScene lCamera)
	{
		scene = lCamera;
	}

	@Override
	public final void run()
	{
		IntroScene.returnToMenu();
	}

}
