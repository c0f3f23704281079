/*
 * Defines six difficulty levels, each holding an index that fromId looks up, a string resource id,
 * and an integer code returned by getKey. Static helpers map a level to a threshold, a scale
 * factor and the next level. getStringResId returns the same resource ids that the constants hold.
 */
package com.solrania.shakytower;

public enum Difficulty
{
    TRIVIAL(0, 331, 710837),
    EASY(1, 332, 710847),
    NORMAL(2, 333, 710857),
    HARD(3, 334, 710867),
    EXPERT(4, 335, 710877),
    INSANE(5, 336, 710887);

    private final int index;
    private final int stringResId;
    private final int code;

    private Difficulty(int index, int nameId, int code)
    {
        this.index = index;
        this.stringResId = nameId;
        this.code = code;
    }

    public final String getDisplayName()
    {
        // Capitalises only the first letter and keeps any underscores, e.g. EXPERT becomes
        // "Expert".
        String name = super.toString();
        String firstChar = name.substring(0, 1);
        String rest = name.substring(1);
        name = firstChar.toUpperCase() + rest.toLowerCase();
        return name;
    }

    public final int getResId()
    {
        return stringResId;
    }

    public final int getKey()
    {
        return code;
    }

    /**
     * Returns null when no level has the given index, e.g. 6 or -1.
     */
    public static Difficulty fromId(int id)
    {
        for (Difficulty diff : Difficulty.values())
            if (diff.index == id)
                return diff;
        return null;
    }

    public static int getStringResId(Difficulty d)
    {
        switch (d)
        {
            case TRIVIAL:
                return 331;
            case EASY:
                return 332;
            case NORMAL:
                return 333;
            case HARD:
                return 334;
            case EXPERT:
                return 335;
            case INSANE:
                return 336;
        }
        // A null argument throws NullPointerException at the switch, as it does in the other
        // switch helpers here.
        return 0;
    }

    public static int getThreshold(Difficulty level)
    {
        switch (level)
        {
            case TRIVIAL:
                return 1000;
            case EASY:
                return 2500;
            case NORMAL:
                return 5000;
            case HARD:
                return 10000;
            case EXPERT:
                return 25000;
            case INSANE:
                return 50000;
        }
        return 100;
    }

    public static Difficulty next(Difficulty d)
    {
        // The last level is its own successor: next(INSANE) returns INSANE, while next(HARD)
        // returns EXPERT.
        int ordinal = d.ordinal();
        int length = values().length;
        if (ordinal < length - 1)
            ordinal++;
        return values()[ordinal];
    }

    public static float getScale(Difficulty level)
    {
        switch (level)
        {
            // EXPERT and INSANE fall through to 1.0, so the three middle levels share 0.83 and
            // TRIVIAL gets the smallest scale.
            case TRIVIAL:
                return 0.58f;
            case EASY:
            case NORMAL:
            case HARD:
                return 0.83f;
        }
        return 1.0f;
    }
}
