/*
 * Defines a string element with one short setting, its length, which is registered with the base
 * class and returned as int by the getter.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class StringElement extends ElementBase {

    private final ShortProperty stringLength = new ShortProperty();

    public StringElement() {
        super(ElementType2.STRING);
        addProperty(stringLength);
    }

    public final int getStringLength() {
        return stringLength.getValue();
    }
}
