/*
 * VALUE property holding one signed 16-bit short. Read takes two big-endian bytes, so the bytes
 * 0x01 0x00 give 256.
 */
package com.solrania.shakytower.tasks.properties;

import java.io.DataInputStream;
import java.io.IOException;

public final class ShortProperty extends Property {
    
	private short value;
    
    public ShortProperty() {
        
        super(PropertyType.VALUE);
    }
    
    @Override
    public final void read(DataInputStream stream) throws IOException {
        
        value = stream.readShort();
    }
    
    public final short getValue() {
        
        return value;
    }
}
