/*
 * Callback FloatTween fires once a linear tween reaches its end.
 */
package com.solrania.core.animation;

public interface TweenListener {
	void onComplete();
}
