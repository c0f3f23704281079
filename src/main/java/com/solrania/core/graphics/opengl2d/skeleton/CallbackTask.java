/*
 * Runnable that switches the owning SceneRenderer to a given scene: the target takes over the
 * current scene's previous link, the change is posted, then the target becomes current. A null
 * target does nothing.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.game.GameScene;

final class CallbackTask implements Runnable {
    
    private final GameScene target;
    private final int flags;
    final SceneRenderer owner;
    
    CallbackTask(SceneRenderer owner, GameScene target) {
        this.owner = owner;
        this.target = target;
        this.flags = 0x00;
    }
    
    public final void run() {
        if (target != null) {
            target.setPrevious(owner.scene.getPrevious(), flags);
            owner.postSceneChange(target);
            // Made current only after the scene change has been applied.
            owner.setScene(target);
        }
    }
}
