package com.solrania.shakytower.scenario.shape;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

public abstract class ShapeGenerator {
    protected int depth = 0;

    public ShapeGenerator() {
    }

    /**
     * The base version only counts depth and returns null. Subclasses must return a brick, because
     * createBlock dereferences the result.
     */
    public BrickBase generate(BrickType brickType) {
        depth++;
        return null;
    }

    /**
     * Clamped at zero, so extra calls cannot make depth negative.
     */
    public final void decrementDepth() {
        depth--;
        if (depth < 0) depth = 0;
    }

    /***
     * Outputted blocks are disabled and need to be enabled before they can be used
     */
    public BrickBase createBlock(final BrickType brickType) {
        // Wrapper method that calls generate + disables the outputted block
        // and restores it
        BrickBase output = generate(brickType);
        output.enabled = false;
        output.restore();
        return output;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }
}
