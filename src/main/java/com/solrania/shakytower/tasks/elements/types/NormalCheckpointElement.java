/*
 * Defines a normal checkpoint element that registers a single byte property, the checkpoint id,
 * with the base class in its constructor.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ByteProperty;

public final class NormalCheckpointElement extends ElementBase {

    private final ByteProperty checkpointId = new ByteProperty();

    public NormalCheckpointElement() {
        super(ElementType2.NORMAL_CHECKPOINT);
        addProperty(checkpointId);
    }
}
