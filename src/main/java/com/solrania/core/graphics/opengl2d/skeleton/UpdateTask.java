/*
 * Runnable that re-posts the owner's current scene: it rewrites the scene's previous link with its
 * own value, then calls postSceneChange. It does nothing without a scene.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

final class UpdateTask implements Runnable {    
    
    private final int flags;
    final SceneRenderer owner;
    
    UpdateTask(SceneRenderer owner) {
        this.owner = owner;
        this.flags = 0x00;
    }
    
    public final void run() {
        if (owner.scene != null) {
            owner.scene.setPrevious(owner.scene.getPrevious(), flags);
            owner.postSceneChange(owner.scene);
        }
    }
}
