/*
 * Defines a freezing checkpoint element that registers a single byte property, the freeze time,
 * with the base class in its constructor.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ByteProperty;

public final class FreezingCheckpointElement extends ElementBase {

    private final ByteProperty freezeTime = new ByteProperty();

    public FreezingCheckpointElement() {
        super(ElementType2.FREEZING_CHECKPOINT);
        addProperty(freezeTime);
    }
}
