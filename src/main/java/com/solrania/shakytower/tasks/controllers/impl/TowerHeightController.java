/*
 * TOWER_HEIGHT controller with one float property that the inherited read fills from four stream
 * bytes. getValue returns it, or 0.0 before reading.
 */
package com.solrania.shakytower.tasks.controllers.impl;

import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.tasks.controllers.TowerController;
import com.solrania.shakytower.tasks.properties.FloatProperty;

public final class TowerHeightController extends TowerController {

    private final FloatProperty property = new FloatProperty();

    public TowerHeightController() {

        super(CameraMode.TOWER_HEIGHT);

        addProperty(property);
    }

    public final float getValue() {

        return property.getValue();
    }
}
