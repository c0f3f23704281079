/*
 * Base camera controller: a PropertyGroup tagged with its CameraMode, to which subclasses add the
 * properties that mode reads.
 */
package com.solrania.shakytower.tasks.controllers;

import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.tasks.properties.PropertyGroup;

public class TowerController extends PropertyGroup {

    protected final CameraMode type;

    public TowerController(CameraMode type) {

        this.type = type;
    }

    public final CameraMode getType() {

        return type;
    }
}
