package com.solrania.shakytower.bodies;

/**
 * Kind of dead ball: a poison ball shatters the bricks it hits, a virus corrupts them.
 */
public enum BallType {
	POISON,
	VIRUS
}
