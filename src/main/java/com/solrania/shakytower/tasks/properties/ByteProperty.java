/*
 * CHOICE-tagged property holding one signed byte. Read consumes exactly one byte, so a stored 0xFF
 * comes back from getValue as -1.
 */
package com.solrania.shakytower.tasks.properties;

import java.io.DataInputStream;
import java.io.IOException;

public final class ByteProperty extends Property {
    
	private byte value;
	
    public ByteProperty() {
        
        super(PropertyType.CHOICE);
    }
    
    @Override
    public final void read(DataInputStream stream) throws IOException {
        
        value = stream.readByte();
    }
    
    public final byte getValue() {
        
        return value;
    }
}
