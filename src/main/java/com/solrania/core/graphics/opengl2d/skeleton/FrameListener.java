/*
 * Tween completion callback that calls onResume on Camera's static listener when one is set.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.animation.TweenListener;

final class FrameListener implements TweenListener {
    public final void onComplete() {
        if (Camera.listener != null) {
            Camera.listener.onResume();
        }
    }
}
