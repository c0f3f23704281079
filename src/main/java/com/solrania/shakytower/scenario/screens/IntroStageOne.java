/*
 * Listener on the intro's first backdrop tween that retargets it to 220 over 2300 and hands it
 * IntroStageTwo.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.animation.TweenListener;

final class IntroStageOne implements TweenListener
{
	final IntroScene scene;

	IntroStageOne(final IntroScene o)
	{
		scene = o;
	}

	@Override
	public final void onComplete()
	{
		scene.offsetAnimator.animateTo(220, 2300);
		scene.offsetAnimator.setListener(new IntroStageTwo(this));
	}

}
