/*
 * Submission callback that ignores both outcomes, including the failure message, so a submission
 * can be sent with no follow-up on either result.
 */
package com.solrania.shakytower.scenario.events;

import com.openfeint.api.resource.SubmitToCB;

final class NoOpFeintCallback extends SubmitToCB {

    private final LevelScene scenario;

    NoOpFeintCallback(final LevelScene scenario) {
        this.scenario = scenario;
    }

    @Override
    public void onSuccess() {
        // noop
    }

    @Override
    public void onFailure(final String exceptionMessage) {
        // noop
    }
}
