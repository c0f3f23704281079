/*
 * Defines a ring element with four settings that alternate between short and float: an id, a
 * radius, a segment count and a speed. Each is registered with the base class in the constructor
 * and read through its own getter.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.FloatProperty;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class RingElement extends ElementBase {

    private final ShortProperty ringId = new ShortProperty();
    private final FloatProperty ringRadius;
    private final ShortProperty segmentCount;
    private final FloatProperty speed;

    /**
     * The short ring id is registered before the float radius, then the short segment count and
     * the float speed.
     */
    public RingElement() {
        super(ElementType2.RING);
        addProperty(ringId);
        ringRadius = new FloatProperty();
        addProperty(ringRadius);
        segmentCount = new ShortProperty();
        addProperty(segmentCount);
        speed = new FloatProperty();
        addProperty(speed);
    }

    public final int getRingId() {
        return ringId.getValue();
    }

    public final float getRingRadius() {
        return ringRadius.getValue();
    }

    /**
     * The count comes from a ShortProperty and is returned as int; no check here keeps it
     * positive, so a stored 0 is returned as 0.
     */
    public final int getSegmentCount() {
        return segmentCount.getValue();
    }

    public final float getSpeed() {
        return speed.getValue();
    }
}
