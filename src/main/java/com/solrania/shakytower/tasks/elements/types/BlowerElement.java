/*
 * Defines a blower element with a single float setting, the blow force. The setting is registered
 * with the base class in the constructor and read back through its own getter.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.FloatProperty;

/**
 * Элемент воздуходувки
 */
public final class BlowerElement extends ElementBase {

    private final FloatProperty blowForce = new FloatProperty();

    public BlowerElement() {
        super(ElementType2.BLOWER);
        addProperty(blowForce);
    }

    /**
     * Сила воздуха
     *
     * @return Сила воздуха
     */
    public final float getBlowForce() {
        return blowForce.getValue();
    }
}
