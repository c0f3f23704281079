/*
 * Maps a CameraMode to a new TowerController. Each listed mode gets its own subclass, which
 * registers the properties that mode reads from a stream. Any other mode falls back to a plain
 * TowerController with an empty property list. Every call builds a fresh instance, and getType on
 * the result reports the mode it was made for.
 */
package com.solrania.shakytower.tasks.controllers;

import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.tasks.controllers.impl.AllVisibleController;
import com.solrania.shakytower.tasks.controllers.impl.CheckpointController;
import com.solrania.shakytower.tasks.controllers.impl.FixedController;
import com.solrania.shakytower.tasks.controllers.impl.FollowAllXyController;
import com.solrania.shakytower.tasks.controllers.impl.FollowBrickXController;
import com.solrania.shakytower.tasks.controllers.impl.FollowBrickXyController;
import com.solrania.shakytower.tasks.controllers.impl.FollowBrickYController;
import com.solrania.shakytower.tasks.controllers.impl.FollowFirstBrickXyController;
import com.solrania.shakytower.tasks.controllers.impl.TowerHeightController;
import com.solrania.shakytower.tasks.controllers.impl.TowerHeightXFollowController;

public final class ControllerFactory {

    /**
     * A null type throws NullPointerException at the switch, because switching on an enum
     * dereferences it. No stream data is read here, so the returned controller's properties keep
     * their default values until read is called on it.
     */
    public static TowerController create(CameraMode type) {
        
        TowerController controller;
        
        switch (type) {
            
            case ALL_VISIBLE:
                controller = new AllVisibleController();
                break;
                
            case CHECKPOINT:
                controller = new CheckpointController();
                break;
                
            case FIXED:
                controller = new FixedController();
                break;
                
            case FOLLOW_ALL_XY:
                controller = new FollowAllXyController();
                break;
                
            case FOLLOW_BRICK_X:
                controller = new FollowBrickXController();
                break;
                
            case FOLLOW_BRICK_Y:
                controller = new FollowBrickYController();
                break;

            case FOLLOW_FIRST_BRICK_XY:
                controller = new FollowFirstBrickXyController();
                break;

            case FOLLOW_BRICK_XY:
                controller = new FollowBrickXyController();
                break;

            case TOWER_HEIGHT:
                controller = new TowerHeightController();
                break;
                
            case TOWER_HEIGHT_X_FOLLOW:
                controller = new TowerHeightXFollowController();
                break;
                
            // Modes without a dedicated subclass get a controller that registers no properties, so
            // its inherited read consumes zero bytes from the stream.
            default:
                controller = new TowerController(type);
                break;
        }
        
        return controller;
    }

}
