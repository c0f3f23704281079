/*
 * TOWER_HEIGHT_X_FOLLOW controller that registers one float property, so its inherited read
 * consumes four bytes from the stream for this mode.
 */
package com.solrania.shakytower.tasks.controllers.impl;

import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.tasks.controllers.TowerController;
import com.solrania.shakytower.tasks.properties.FloatProperty;

public final class TowerHeightXFollowController extends TowerController {

    private final FloatProperty property = new FloatProperty();

    public TowerHeightXFollowController() {

        super(CameraMode.TOWER_HEIGHT_X_FOLLOW);

        addProperty(property);
    }
}
