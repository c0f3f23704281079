/*
 * Defines a key element with one byte setting, the key id.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ByteProperty;

public final class KeyElement extends ElementBase {

    private final ByteProperty keyId = new ByteProperty();

    public KeyElement() {
        super(ElementType2.KEY);
        addProperty(keyId);
    }

    public final int getKeyId() {
        // Reads index 0 of the inherited list rather than keyId, which works only while keyId is
        // the first property added.
        return ((ByteProperty) properties.get(0)).getValue();
    }
}
