/*
 * Lists the camera transition styles, each tied to a stored integer; fromValue finds the constant
 * with a given number and returns null when none matches, and getDefault gives STANDARD.
 */
package com.solrania.shakytower;

public enum CameraTransition
{
    STANDARD(0),
    FIT_ALL(1), 
    FIT_WIDTH(2),
    FIT_HEIGHT(3),
    FIT_ALL_BRICKS(4),
    FIT_ALL_CHECKPOINTS(5),
    FIRST_CHECKPOINT(6),
    LAST_CHECKPOINT(7),
    CHKPTS_SLIDE(8),
    CHKPTS_SLIDE_REVERSE(9),
    CHKPTS_SLIDE_SMOOTH(10),
    CHKPTS_SLIDE_REV_SMOOTH(11),
    SLIDE_RIGHT_TO_LEFT(12),
    SLIDE_LEFT_TO_RIGHT(13),
    SLIDE_BOTTOM_TO_TOP(14),
    SLIDE_TOP_TO_BOTTOM(15);

    private final int value;

    private CameraTransition(int value)
    {
        this.value = value;
    }

    public static CameraTransition fromValue(int value)
    {
        for (CameraTransition constant : CameraTransition.values())
            if (constant.value == value)
                return constant;
        return null;
    }

    @Override
    public final String toString()
    {
        // Makes a label from the constant name by capitalising only the first letter and turning
        // underscores into spaces, e.g. SLIDE_LEFT_TO_RIGHT becomes "Slide left to right".
        String name = super.toString();
        String firstChar = name.substring(0, 1);
        String rest = name.substring(1);
        name = firstChar.toUpperCase() + rest.toLowerCase();
        name = name.replace('_', ' ');
        return name;
    }

    public static CameraTransition getDefault()
    {
        return STANDARD;
    }
}
