/*
 * Defines a show up element with one byte setting, the show up id.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ByteProperty;

public final class ShowUpElement extends ElementBase {

    private final ByteProperty showUpId = new ByteProperty();

    public ShowUpElement() {
        super(ElementType2.SHOW_UP);
        addProperty(showUpId);
    }

    public final int getShowUpId() {
        // Reads index 0 of the inherited properties list rather than the showUpId field, which
        // holds only while showUpId is added first.
        return ((ByteProperty) properties.get(0)).getValue();
    }
}
