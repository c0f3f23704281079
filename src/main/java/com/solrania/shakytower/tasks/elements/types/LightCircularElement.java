package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.BooleanProperty;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class LightCircularElement extends ElementBase {

    private final ShortProperty lightRadius = new ShortProperty();
    private final ShortProperty lightCentreX;
    private final ShortProperty lightCentreY;
    private final BooleanProperty lightVisible;

    /**
     * The order is radius, centre X, centre Y, then visibility. The getters read the fields, not
     * list positions.
     */
    public LightCircularElement() {
        super(ElementType2.LIGHT_CIRCULAR);
        addProperty(lightRadius);
        lightCentreX = new ShortProperty();
        addProperty(lightCentreX);
        lightCentreY = new ShortProperty();
        addProperty(lightCentreY);
        lightVisible = new BooleanProperty();
        addProperty(lightVisible);
    }

    /**
     * Returns the short radius widened to int.
     */
    public final int getLightRadius() {
        return lightRadius.getValue();
    }

    public final int getLightCentreX() {
        return lightCentreX.getValue();
    }

    public final int getLightCentreY() {
        return lightCentreY.getValue();
    }

    public final boolean isLightVisible() {
        return lightVisible.getValue();
    }
}
