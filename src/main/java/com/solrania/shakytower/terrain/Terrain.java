/*
 * Base of every terrain: a property group tagged with the environment value given at construction.
 */
package com.solrania.shakytower.terrain;

import com.solrania.shakytower.game.Environment2;
import com.solrania.shakytower.tasks.properties.PropertyGroup;

public class Terrain extends PropertyGroup {

	protected Environment2 type;

	public Terrain(Environment2 type) {
		this.type = type;
	}

}
