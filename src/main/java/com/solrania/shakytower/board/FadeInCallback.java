/*
 * On tween completion, restarts the owner's glowFade: snaps it to 1, then animates it to 0 over
 * 750.
 */
package com.solrania.shakytower.board;

import com.solrania.core.animation.TweenListener;

final class FadeInCallback implements TweenListener {
    final FadeSprite owner;

    FadeInCallback(FadeSprite element) {
        owner = element;
    }

    @Override
    public final void onComplete() {
        owner.glowFade.snapTo(1f);
        owner.glowFade.animateTo(0f, 750);
    }
}
