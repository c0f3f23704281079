/*
 * Defines a linear light element with a position, a length, a colour choice, separate red, green
 * and blue channels, and an intensity. All eight settings are property objects registered with the
 * base class, and each getter reads its own field rather than a list position.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.core.graphics.opengl2d.lighting.Direction;
import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;
import com.solrania.shakytower.tasks.properties.FloatProperty;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class LightLinearElement extends ElementBase {

    /**
     * Created by its field initialiser after the super call, so it exists when the constructor
     * registers it first.
     */
    private final ShortProperty lightX = new ShortProperty();
    private final ShortProperty lightY;
    private final ShortProperty lightLength;
    /**
     * Typed with the Direction from the lighting package, not the board Direction used by
     * ArrowElement, so the colour choice yields a lighting Direction value.
     */
    private final ChoiceProperty<Direction> lightColor;
    private final ShortProperty red;
    private final ShortProperty green;
    private final ShortProperty blue;
    private final FloatProperty intensity;

    /**
     * The order is X, Y, length, the colour choice from LightColorProvider, which gets this element
     * as owner, then red, green, blue and intensity.
     */
    public LightLinearElement() {
        super(ElementType2.LIGHT_LINEAR);
        addProperty(lightX);
        lightY = new ShortProperty();
        addProperty(lightY);
        lightLength = new ShortProperty();
        addProperty(lightLength);
        lightColor = new LightColorProvider(this);
        addProperty(lightColor);
        red = new ShortProperty();
        addProperty(red);
        green = new ShortProperty();
        addProperty(green);
        blue = new ShortProperty();
        addProperty(blue);
        intensity = new FloatProperty();
        addProperty(intensity);
    }

    public final int getLightX() {
        return lightX.getValue();
    }

    public final int getLightY() {
        return lightY.getValue();
    }

    public final int getLightLength() {
        return lightLength.getValue();
    }

    /**
     * Returns whatever the LightColorProvider yields for the stored choice; the red, green and
     * blue getters below are read separately and are not derived from it.
     */
    public final Direction getLightColor() {
        return lightColor.getValue();
    }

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
