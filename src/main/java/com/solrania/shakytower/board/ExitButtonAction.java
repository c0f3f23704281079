package com.solrania.shakytower.board;

/**
 * Exit button action class.
 *
 * <p>
 * Class Name: ExitButtonAction
 * </p>
 */
final class ExitButtonAction implements Runnable {
    /** Button that posted this action. */
    final ExitButton owner;

    /**
     * Exit button action.
     *
     * @param menu Button that posted this action.
     */
    ExitButtonAction(ExitButton menu) {
        owner = menu;
    }

    // --------------------------------------- PUBLIC METHODS -----------------------------------------
    /** {@inheritDoc} */
    @Override
    public final void run() {
        // The scene is read from the button when this runs, not when it was posted.
        owner.scenario.restartLevelAd();
    }
}
