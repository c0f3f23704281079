/*
 * Defines a light switch element with six short settings: a target, an on time, an off time and
 * red, green and blue channels, all registered with the base class in the constructor and read
 * back through per-field getters.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class LightSwitchElement extends ElementBase {

    /**
     * Only this first property comes from a field initialiser, which runs after the super call and
     * before the constructor body registers it.
     */
    private final ShortProperty switchTarget = new ShortProperty();
    private final ShortProperty switchOnTime;
    private final ShortProperty switchOffTime;
    private final ShortProperty red;
    private final ShortProperty green;
    private final ShortProperty blue;

    /**
     * The order is target, on time, off time, then red, green and blue. Each getter widens its
     * short value to int.
     */
    public LightSwitchElement() {
        super(ElementType2.LIGHT_SWITCH);
        addProperty(switchTarget);
        switchOnTime = new ShortProperty();
        addProperty(switchOnTime);
        switchOffTime = new ShortProperty();
        addProperty(switchOffTime);
        red = new ShortProperty();
        addProperty(red);
        green = new ShortProperty();
        addProperty(green);
        blue = new ShortProperty();
        addProperty(blue);
    }

    public final int getSwitchTarget() {
        return switchTarget.getValue();
    }

    /**
     * On and off times are returned as stored, with no scaling, unlike the fade values of
     * GlowWormElement.
     */
    public final int getSwitchOnTime() {
        return switchOnTime.getValue();
    }

    public final int getSwitchOffTime() {
        return switchOffTime.getValue();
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
}
