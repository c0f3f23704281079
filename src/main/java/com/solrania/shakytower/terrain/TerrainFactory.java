/*
 * Builds a new terrain for an environment by choosing the subclass that registers that
 * environment's properties. Any environment without a dedicated subclass gets a plain Terrain that
 * keeps the value and adds no properties of its own.
 */
package com.solrania.shakytower.terrain;

import com.solrania.shakytower.game.Environment2;
import com.solrania.shakytower.terrain.impl.ComputerTerrain;
import com.solrania.shakytower.terrain.impl.DesertTerrain;
import com.solrania.shakytower.terrain.impl.EmptyTerrain;
import com.solrania.shakytower.terrain.impl.ForestTerrain;
import com.solrania.shakytower.terrain.impl.IceTerrain;
import com.solrania.shakytower.terrain.impl.MoonTerrain;
import com.solrania.shakytower.terrain.impl.UndergroundTerrain;
import com.solrania.shakytower.terrain.impl.UnderwaterTerrain;

public final class TerrainFactory {

	public static Terrain create(Environment2 environment) {
		
		// Each call returns a fresh instance, so callers never share property state. A null
		// environment throws NullPointerException at this switch.
		switch (environment) {
		case DESERT:
			return new DesertTerrain();
		case FOREST:
			return new ForestTerrain();
		case ICE:
			return new IceTerrain();
		case MOON:
			return new MoonTerrain();
		case UNDERGROUND:
			return new UndergroundTerrain();
		case UNDERWATER:
			return new UnderwaterTerrain();
		case COMPUTER:
			return new ComputerTerrain();
		case EMPTY:
			return new EmptyTerrain();
		default:
			return new Terrain(environment);
		}

	}

}
