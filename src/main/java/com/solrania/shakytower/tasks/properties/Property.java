package com.solrania.shakytower.tasks.properties;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One value of an element record; each subclass reads its own bytes from the level file.
 */
public abstract class Property {

	protected final PropertyType type;

	protected Property(PropertyType type) {

		this.type = type;
	}

	public abstract void read(DataInputStream stream) throws IOException;
}
