/*
 * Defines a circular light element whose eight settings give its radius, centre, visibility,
 * colour channels and intensity. Each setting is a property object registered with the base class
 * in the constructor, and each getter reads its own field, so the values returned are the current
 * property values.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.BooleanProperty;
import com.solrania.shakytower.tasks.properties.FloatProperty;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class LightCircularElement extends ElementBase {

    /**
     * Built by its field initialiser after the super call, so it already exists when the
     * constructor registers it first, while the rest are created inline.
     */
    private final ShortProperty lightRadius = new ShortProperty();
    private final ShortProperty lightCentreX;
    private final ShortProperty lightCentreY;
    private final BooleanProperty lightVisible;
    private final ShortProperty red;
    private final ShortProperty green;
    private final ShortProperty blue;
    private final FloatProperty intensity;

    /**
     * The order is radius, centre X, centre Y, visibility, then red, green, blue and intensity. The
     * getters read the fields, not list positions.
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
        red = new ShortProperty();
        addProperty(red);
        green = new ShortProperty();
        addProperty(green);
        blue = new ShortProperty();
        addProperty(blue);
        intensity = new FloatProperty();
        addProperty(intensity);
    }

    public final int getLightRadius() {
        return lightRadius.getValue();
    }

    public final int getLightCentreX() {
        return lightCentreX.getValue();
    }

    public final int getLightCentreY() {
        return lightCentreY.getValue();
    }

    /**
     * Returns the BooleanProperty value, the only boolean setting among the elements here.
     */
    public final boolean isLightVisible() {
        return lightVisible.getValue();
    }

    /**
     * The colour channels are separate short properties; nothing here limits them to a range such
     * as 0 to 255.
     */
    public final int getRed() {
        return red.getValue();
    }

    public final int getGreen() {
        return green.getValue();
    }

    public final int getBlue() {
        return blue.getValue();
    }

    /**
     * 1 is the light's usual strength.
     */
    public final float getIntensity() {
        return intensity.getValue();
    }
}
