/*
 * Second listener: once the tween reaches 220, sends it back to 0 over 800 and installs
 * IntroStageThree.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.animation.TweenListener;

final class IntroStageTwo implements TweenListener
{
	final IntroStageOne stageOne;

	IntroStageTwo(final IntroStageOne o)
	{
		stageOne = o;
	}

	@Override
	public final void onComplete()
	{
		stageOne.scene.offsetAnimator.animateTo(0, 800);
		stageOne.scene.offsetAnimator.setListener(new IntroStageThree(this));
	}

}
