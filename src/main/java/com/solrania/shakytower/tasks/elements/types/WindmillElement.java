/*
 * Defines a windmill element with two float settings, spin speed then blade length, registered
 * with the base class in that order.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.FloatProperty;

/**
 * Ветряная мельница
 */
public final class WindmillElement extends ElementBase {

    private final FloatProperty spinSpeed = new FloatProperty();
    private final FloatProperty bladeLength;

    public WindmillElement() {
        super(ElementType2.WINDMILL);
        addProperty(spinSpeed);
        bladeLength = new FloatProperty();
        addProperty(bladeLength);
    }

    /**
     * Получить длину лопастей
     *
     * @return Длина лопастей
     */
    public final float getBladeLength() {
        return bladeLength.getValue();
    }

    /**
     * Reads the same bladeLength property as getBladeLength, so both getters always return the
     * same value.
     */
    public final float getBladeSize() {
        return bladeLength.getValue();
    }
}
