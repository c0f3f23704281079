package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.FloatProperty;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class RingElement extends ElementBase {

    private final ShortProperty ringId = new ShortProperty();
    private final FloatProperty ringRadius;

    /**
     * The short ring id is registered before the float radius.
     */
    public RingElement() {
        super(ElementType2.RING);
        addProperty(ringId);
        ringRadius = new FloatProperty();
        addProperty(ringRadius);
    }

    /**
     * Returns the ring id widened to int.
     */
    public final int getRingId() {
        return ringId.getValue();
    }

    public final float getRingRadius() {
        return ringRadius.getValue();
    }
}
