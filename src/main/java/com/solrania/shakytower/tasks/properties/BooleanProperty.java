/*
 * Reads a single boolean from the level file; getValue returns false until read has been called.
 */
package com.solrania.shakytower.tasks.properties;

import java.io.DataInputStream;
import java.io.IOException;

public final class BooleanProperty extends Property {

	private boolean value;

	/**
	 * Always typed as a VALUE property.
	 */
	public BooleanProperty() {

		super(PropertyType.VALUE);
	}

	@Override
	public final void read(DataInputStream stream) throws IOException {

		// One byte; any non-zero value is true.
		value = stream.readBoolean();
	}

	public final boolean getValue() {

		return value;
	}
}
