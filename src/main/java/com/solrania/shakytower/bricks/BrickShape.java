package com.solrania.shakytower.bricks;

/**
 * Physics shape a brick was built with: which BrickBase constructor made it.
 */
public enum BrickShape {
	RECT,
	CIRCLE,
	IRREGULAR_QUAD
}
