/*
 * VALUE property holding one float. Read takes four big-endian bytes through
 * DataInputStream.readFloat, and getValue returns 0.0 until then.
 */
package com.solrania.shakytower.tasks.properties;

import java.io.DataInputStream;
import java.io.IOException;

public final class FloatProperty extends Property {
    
	private float value;
    
    public FloatProperty() {
        
        super(PropertyType.VALUE);
    }
    
    @Override
    public final void read(DataInputStream stream) throws IOException {
        
        value = stream.readFloat();
    }
    
    public final float getValue() {
        
        return value;
    }
}
