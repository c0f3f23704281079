/*
 * Moves a float toward a target over a set number of milliseconds. animateTo fixes a
 * per-millisecond step, and each update call adds that step times the frame time until the
 * duration runs out. A duration of zero marks the tween idle, so update does nothing after
 * completion or after snapTo.
 */
package com.solrania.core.animation;

public final class FloatTween {
	// stepPerMs is set by animateTo():
	// stepPerMs = ( endValue - startValue ) / duration;
	private float stepPerMs = 0.0f;
	public float value = 0.0f;
	private TweenListener listener;
	private int duration;
	private int elapsed;

	Easing easing = Easing.LINEAR;
	private float startValue = 0.0f;
	private float phase = 0.0f;
	public float endValue = 0.0f;

	public FloatTween(float initialValue) {
		this.value = initialValue;
	}

	public final float getStartValue() {
		return startValue;
	}

	public final void update(long elapsedTimeMs) {
		if (duration == 0)
			return;

		elapsed += elapsedTimeMs;

		// The final frame is shortened to the time left, so the value lands exactly on the end.
		// Tweening 0 to 10 over 100 ms, an update of 60 adds 6. A second update of 60 counts only
		// 60 + (100 - 120) = 40 ms, reaching 10 and firing the listener.
		if (elapsed >= duration) {
			elapsedTimeMs += duration - elapsed;
			duration = 0;
		}

		if (Easing.LINEAR == easing) {
			value += stepPerMs * elapsedTimeMs;

			if (duration == 0 && listener != null) {
				listener.onComplete();
			}
		} else if (Easing.SINUSOIDAL == easing) {
			phase += stepPerMs * elapsedTimeMs;
			value = (endValue - startValue) * (1.0f - FastMath.sinDeg(phase)) / 2.0f + startValue;
		}
	}

	public final void animateTo(float to, int tweenTimeMS) {
		easing = Easing.LINEAR;
		elapsed = 0;
		duration = tweenTimeMS;
		startValue = value;
		endValue = to;
		stepPerMs = (to - value) / tweenTimeMS;
	}

	public final void snapTo(float val) {
		easing = Easing.LINEAR;
		elapsed = 0;
		duration = 0;
		startValue = val;
		value = val;
		endValue = val;
		stepPerMs = 0.0f;
	}

	public final void setListener(TweenListener listener) {
		this.listener = listener;
	}
}
