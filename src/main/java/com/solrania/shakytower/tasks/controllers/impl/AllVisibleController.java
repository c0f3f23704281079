/*
 * ALL_VISIBLE controller whose only property is one float, filled by the inherited read and
 * returned by getValue.
 */
package com.solrania.shakytower.tasks.controllers.impl;

import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.tasks.controllers.TowerController;
import com.solrania.shakytower.tasks.properties.FloatProperty;

public final class AllVisibleController extends TowerController {
    
    private final FloatProperty property = new FloatProperty();
    
    public AllVisibleController() {
        
        super(CameraMode.ALL_VISIBLE);
    
        addProperty(property);
    }
    
    /**
     * Yields 0.0 until read has run on this controller.
     */
    public final float getValue() {
        
        return property.getValue();
    }
}
