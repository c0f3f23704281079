/*
 * Third listener: asks for 0 over 800 again, after IntroStageTwo's tween already reached 0, then
 * installs IntroStageFour.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.animation.TweenListener;

final class IntroStageThree implements TweenListener
{
	final IntroStageTwo stageTwo;

	IntroStageThree(final IntroStageTwo o)
	{
		stageTwo = o;
	}

	@Override
	public final void onComplete()
	{
		stageTwo.stageOne.scene.offsetAnimator.animateTo(0, 800);
		stageTwo.stageOne.scene.offsetAnimator.setListener(new IntroStageFour(this));
	}

}
