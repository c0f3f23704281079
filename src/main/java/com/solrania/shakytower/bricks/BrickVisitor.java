/*
 * Callback that receives a BrickTower through its single visit method.
 */
package com.solrania.shakytower.bricks;

import com.solrania.shakytower.BrickTower;

public interface BrickVisitor {
	void visit(BrickTower brick);
}
