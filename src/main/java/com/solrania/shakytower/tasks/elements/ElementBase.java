/*
 * Base for level elements. It reads its registered properties from the stream, then reads a short
 * count after them when a subclass sets hasCount.
 */
package com.solrania.shakytower.tasks.elements;

import com.solrania.shakytower.tasks.properties.PropertyGroup;
import java.io.DataInputStream;
import java.io.IOException;

public class ElementBase extends PropertyGroup {
    
	protected final ElementType2 type;
	protected boolean hasCount;
	protected int count = 0;
	
	public ElementBase(ElementType2 type) {
        
		this.type = type;
		hasCount = false;
	}
	
	/**
	 * super.read runs first, so the count sits after all properties in the stream. Without
	 * hasCount, count stays 0 and no extra bytes are read.
	 */
	@Override
    public final void read(DataInputStream stream) throws IOException {
        
		super.read(stream);
		
        if (hasCount) {
        	count = stream.readShort();
        }
    }
	
	public final int getCount() {
		
		return count;
	}
}
