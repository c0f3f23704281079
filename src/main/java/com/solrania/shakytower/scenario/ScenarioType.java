/*
 * Lists the game modes, each with a numeric id, an icon and a description resource, and supplies a
 * display name and a cycling order for choosing a mode. TUTORIAL must stay declared last, because
 * the selectable array and next both depend on declaration order.
 */
package com.solrania.shakytower.scenario;

import com.solrania.shakytower.full.R;

public enum ScenarioType {
    LINE_PASS(2, R.drawable.linepass, R.string.description_linepass),
    CHECKPOINT(5, R.drawable.checkpoint_scenario, R.string.description_checkpoint),
    BALANCE(4, R.drawable.balance, R.string.description_balance),
    CLEANUP(8, R.drawable.cleanup, R.string.description_cleanup),
    SNAPSHOT(1, R.drawable.snapshot, R.string.description_snapshot),
    TEMPO_LINE(3, R.drawable.tempoline, R.string.description_tempoline),
    CONST_HEIGHT(6, R.drawable.constheight, R.string.description_constheight),
    BONUS(7, R.drawable.bonus_scenario, R.string.description_bonus),
    MAX_HEIGHT(9, R.drawable.highest_tower, R.string.description_maxheight),
    TUTORIAL(0, R.drawable.linepass, R.string.description_linepass);

    /* every type except the last one (TUTORIAL), filled lazily */
    private static final ScenarioType[] selectableTypes = new ScenarioType[values().length - 1];
    /**
     * Distinct per constant (0 to 9), read only by fromValue, and unrelated to ordinal.
     */
    private final int value;
    private final int iconRes;
    private final int descriptionRes;

    ScenarioType(int value, int iconRes, int descriptionRes) {
        this.value = value;
        this.iconRes = iconRes;
        this.descriptionRes = descriptionRes;
    }

    /**
     * Scans all constants in turn and returns null for an id that no constant carries, such as 10.
     */
    public static ScenarioType fromValue(int value) {
        ScenarioType result = null;

        for (ScenarioType t : ScenarioType.values()) {
            if (t.value == value) {
                result = t;
                break;
            }
        }

        return result;
    }

    @Override
    public final String toString() {
        String originalString = super.toString();
        String firstChar = originalString.substring(0, 1);
        String lastChars = originalString.substring(1);
        // For example, TEMPO_LINE gives "Tempo line" and MAX_HEIGHT gives "Max height".
        return (firstChar.toUpperCase() + lastChars.toLowerCase()).replace('_', ' ');
    }

    public final int getDescriptionRes() {
        return descriptionRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

    /**
     * Steps by ordinal through the nine selectable types and wraps around. For example, BONUS
     * (ordinal 7) goes to MAX_HEIGHT, MAX_HEIGHT (8) wraps to LINE_PASS, and TUTORIAL (9) also
     * lands on LINE_PASS.
     */
    public static ScenarioType next(ScenarioType scenarioType) {
        ScenarioType result;
        int index = scenarioType.ordinal();

        if (index < ScenarioType.getSelectableTypes().length - 1) {
            index++;
        } else {
            index = 0;
        }

        result = ScenarioType.getSelectableTypes()[index];

        return result;
    }

    public static ScenarioType[] getSelectableTypes() {
        // Slot 0 still holds null until the array is filled, so the copy runs only on the first
        // call.
        if (selectableTypes[0] == null) {
            ScenarioType[] types = values();
            for (int i = 0; i < types.length - 1; i++) {
                selectableTypes[i] = types[i];
            }
        }

        return selectableTypes;
    }
}
