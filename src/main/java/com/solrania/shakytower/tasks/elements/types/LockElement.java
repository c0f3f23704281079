/*
 * Defines a lock element with one byte setting, the lock key id.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ByteProperty;

public final class LockElement extends ElementBase {

    private final ByteProperty lockKeyId = new ByteProperty();

    public LockElement() {
        super(ElementType2.LOCK);
        addProperty(lockKeyId);
    }

    public final int getLockKeyId() {
        // Reads index 0 of the inherited property list, so lockKeyId must remain the first
        // property added.
        return ((ByteProperty) properties.get(0)).getValue();
    }
}
