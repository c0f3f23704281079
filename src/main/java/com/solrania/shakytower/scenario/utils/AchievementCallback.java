package com.solrania.shakytower.scenario.utils;

import com.openfeint.api.resource.UpdateProgressionCB;

/**
 * Sets unlocked when onSuccess is called. onFailure leaves it as is, so the next submitProgress sends
 * again.
 */
final class AchievementCallback extends UpdateProgressionCB {

    final Achievement achievement;

    AchievementCallback(Achievement achievement) {
        this.achievement = achievement;
    }

    @Override
    public final void onSuccess() {
        achievement.unlocked = true;
    }

    @Override
    public final void onFailure(String exceptionMessage) {
    }
}
