/*
 * Defines a bridge element with one short setting, its length, which is registered with the base
 * class and returned as int by the getter.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class BridgeElement extends ElementBase {

    private final ShortProperty bridgeLength = new ShortProperty();

    public BridgeElement() {
        super(ElementType2.BRIDGE);
        addProperty(bridgeLength);
    }

    public final int getBridgeLength() {
        return bridgeLength.getValue();
    }
}
