/*
 * Finishes an orb's colour pulse: it clears exploded so setFrame stops updating colours, then
 * removes itself from the green tween.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.TweenListener;

final class OrbFadeListener implements TweenListener {

	final Orb orb;
	
	OrbFadeListener(Orb orb) {
		this.orb = orb;
	}
	
	@Override
	public final void onComplete() {
		orb.exploded = false;
		orb.greenChannel.setListener(null);
	}

}
