/*
 * Last listener in the backdrop chain: switches the backdrop sprite index to 369, reshapes it and
 * grows the tween again to 220 over 1500.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.animation.TweenListener;

/**
 * It installs no further listener.
 */
final class IntroStageFour implements TweenListener
{
	final IntroStageThree stageThree;

	IntroStageFour(final IntroStageThree o)
	{
		stageThree = o;
	}

	@Override
	public final void onComplete()
	{
		stageThree.stageTwo.stageOne.scene.frameIndex2 = 369;
		stageThree.stageTwo.stageOne.scene.offsetAnimator.animateTo(220, 1500);
		stageThree.stageTwo.stageOne.scene.heightRatio = 0.96f;
		stageThree.stageTwo.stageOne.scene.spacing = 122;
	}

}
