package com.solrania.shakytower.board;

import com.solrania.shakytower.STActivity;

/**
 * Block that runs a task on the UI thread when clicked.
 * 
 * <p>
 * Class Name: FallingBlock
 * </p>
 */
public final class FallingBlock extends Block {
    // --------------------------------------CONSTRUCTORS-----------------------------------------------
    /**
     * Constructor
     * @param y - y position of this block.
     */
    public FallingBlock(float y) {
        // The base Block constructor receives all the layout values; only y is chosen by the
        // caller.
        super(3249355, 40.5f, y, 22, 195 + 160, .62f);
    }

    // ------------------------------------------PUBLIC METHODS----------------------------------------
    @Override
    public final void onClick() {
        // Base click handling runs first on the calling thread. NavigateTask is then queued to run
        // later on the Android UI thread.
        super.onClick();
        STActivity.game.getActivity().runOnUiThread(new NavigateTask(this));
    }
}
