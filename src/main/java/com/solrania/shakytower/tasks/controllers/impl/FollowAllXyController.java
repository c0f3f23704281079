/*
 * FOLLOW_ALL_XY controller with two properties, a float and a short, read in that order.
 */
package com.solrania.shakytower.tasks.controllers.impl;

import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.tasks.controllers.TowerController;
import com.solrania.shakytower.tasks.properties.FloatProperty;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class FollowAllXyController extends TowerController {

    private final FloatProperty property = new FloatProperty();
    private final ShortProperty followProperty;

    public FollowAllXyController() {

        super(CameraMode.FOLLOW_ALL_XY);

        // Registering the float before the short fixes the stream layout: four bytes of float,
        // then two of short, six in all.
        addProperty(property);

        followProperty = new ShortProperty();

        addProperty(followProperty);
    }

    public final float getValue() {

        return property.getValue();
    }

    /**
     * Widens the short to int and keeps its sign, so a stored 0xFFFF returns -1.
     */
    public final int getFollowValue() {

        return followProperty.getValue();
    }
}
