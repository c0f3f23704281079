/*
 * Defines a button element with one byte setting, the button target.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ByteProperty;

public final class ButtonElement extends ElementBase {

    private final ByteProperty buttonTarget = new ByteProperty();

    public ButtonElement() {
        super(ElementType2.BUTTON);
        addProperty(buttonTarget);
    }

    public final int getButtonTarget() {
        // Reads the first entry of the inherited property list instead of the field, so
        // buttonTarget must stay the first property registered.
        return ((ByteProperty) properties.get(0)).getValue();
    }
}
