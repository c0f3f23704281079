/*
 * Generic CHOICE property that reads one raw byte into value. Each subclass's getValue turns that
 * byte into its own result type T.
 */
package com.solrania.shakytower.tasks.properties;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class ChoiceProperty<T> extends Property {
    
	protected byte value;
	
    public ChoiceProperty() {
        
        super(PropertyType.CHOICE);
    }
    
    @Override
    public final void read(DataInputStream stream) throws IOException {
        
        value = stream.readByte();
    }
    
    public abstract T getValue();
}
