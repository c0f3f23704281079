/*
 * On tween completion, passes the owning FadeSprite to FadeSprite.access$300; it keeps no other
 * state.
 */
package com.solrania.shakytower.board;

import com.solrania.core.animation.TweenListener;

final class GameOverCallback implements TweenListener {
    final FadeSprite owner;

    GameOverCallback(FadeSprite element) {
        owner = element;
    }

    @Override
    public final void onComplete() {
        FadeSprite.access$300(owner);
    }
}
