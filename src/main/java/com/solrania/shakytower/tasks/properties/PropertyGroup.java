/*
 * Ordered list of properties read from a stream one after another. The order of addProperty calls
 * fixes the byte layout that read expects.
 */
package com.solrania.shakytower.tasks.properties;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PropertyGroup {
    
    protected final ArrayList<Property> properties = new ArrayList<Property>();
    
    public void read(DataInputStream stream) throws IOException {
        
        // Each property consumes its own bytes in turn. An empty list reads nothing.
        for (int i = 0; i < properties.size(); i++) {
            properties.get(i).read(stream);
        }
    }
    
    public final void addProperty(Property property) {
        
        properties.add(property);
    }
    
}
