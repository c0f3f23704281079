/*
 * Tracks one achievement's local progress toward a target and reports it to an OpenFeint
 * achievement. The constructor takes a base key from the id and reads title, description, target
 * and OpenFeint id from the game's string properties. addProgress then advances the count and
 * tells the caller when the target is first reached. submitProgress sends the percentage online
 * until a success callback sets unlocked; the unlocked flag is shared with AchievementCallback,
 * which writes it from the OpenFeint response.
 */
package com.solrania.shakytower.scenario.utils;

import com.solrania.shakytower.LoadingScene;
import com.solrania.shakytower.STActivity;

public final class Achievement {

    private final int index;

    private String title = "";

    private String description = "";

    private int progress = 0;

    private int target = 0;

    private int feintId = 0;

    /**
     * Package-private so AchievementCallback can set it; while it is true, submitProgress skips
     * the upload.
     */
    boolean unlocked;

    private com.openfeint.api.resource.Achievement openFeintAchievement;

    public Achievement(String id, int successfulCount, boolean unlocked) {
        this(id, successfulCount, unlocked, 0);
    }

    public Achievement(String id, int successfulCount, boolean unlocked,
                       int requiredCount) {
        LoadingScene activity = STActivity.game;

        this.index = activity.getStringId(id);

        // Drops the last six characters of the id to form the base key for the other property
        // lookups; an id shorter than six characters throws StringIndexOutOfBoundsException.
        final String property = id.substring(0, id.length() - 6);

        this.title = activity.getStringByName(property + "_title");
        this.description = activity.getStringByName(property + "_desc");

        // a required count of zero means the target is read from the properties
        if (requiredCount == 0) {
            try {
                final String requiredCountPropertyName = property + "_target";
                this.target = Integer.parseInt(activity
                        .getStringByName(requiredCountPropertyName));
            } catch (NumberFormatException e) {
                // A target property that is not a number falls back to 1, so a single unit of
                // progress completes the achievement.
                this.target = 1;
            }
        } else {
            this.target = requiredCount;
        }

        try {
            this.feintId = Integer.parseInt(activity.getStringByName(property + "_feint_id"));
            // The OpenFeint handle is only created when the id property parses; otherwise it stays
            // null and submitProgress does nothing for this achievement.
            this.openFeintAchievement = new com.openfeint.api.resource.Achievement(this.feintId + "");
        } catch (NumberFormatException e) {
            this.feintId = 0;
        }

        this.progress = successfulCount;
        this.unlocked = unlocked;
    }

    /**
     * @return the index
     */
    public final int getIndex() {
        return this.index;
    }

    /**
     * @return the title
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * @return the description
     */
    public final String getDescription() {
        return this.description;
    }

    /**
     * @return the progress
     */
    public final int getProgress() {
        return this.progress;
    }

    /**
     * Increases successful achievement occurrences by the specified amount.
     */
    public final boolean addProgress(int increment) {
        boolean justCompleted = false;
        boolean wasCompleted = this.isComplete();

        // Make sure that the achievement will be unlocked again eventually
        if (!wasCompleted) {
            // Only an achievement that was not yet complete is marked for another upload; once
            // complete, further progress leaves the flag alone.
            this.unlocked = false;
        }

        this.progress += increment;

        boolean isCompleted = this.isComplete();
        if (!wasCompleted && isCompleted) {
            // True only on the call that crosses the target: with target 5 and progress 4, adding
            // 1 returns true, and any later call returns false.
            justCompleted = true;
        }

        return justCompleted;
    }

    /**
     * Reports achievement progress online.
     */
    public final void submitProgress() {
        if (this.openFeintAchievement != null && !this.unlocked) {
            // The division is done in integers before the float conversion: progress 2 of target 3
            // gives 200 / 3 = 66, and progress 7 of target 5 gives 140, which is clamped to 100
            // below.
            float percentComplete = this.progress * 100 / this.target;

            if (percentComplete > 100.0f) {
                percentComplete = 100.0f;
            }

            if (percentComplete > 0f) {
                this.openFeintAchievement.updateProgression(percentComplete,
                        new AchievementCallback(this));
            } else {
                // A zero or negative percentage is not sent; marking it unlocked stops further
                // attempts until addProgress or reset clears the flag.
                this.unlocked = true;
            }
        }
    }

    /**
     * @return the target
     */
    public final int getTarget() {
        return this.target;
    }

    public final boolean isComplete() {
        return this.progress >= this.target;
    }

    public final void reset() {
        // Clearing unlocked as well lets the next submitProgress report again.
        this.progress = 0;
        this.unlocked = false;
    }

    /**
     * @return the unlocked
     */
    public final boolean isUnlocked() {
        return this.unlocked;
    }

}
