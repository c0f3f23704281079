/*
 * Lists the camera framing choices that CameraFitter.fitCamera switches on, each tied to a stored
 * integer that fromValue maps back to its constant, returning null for an unknown number.
 */
package com.solrania.shakytower;

public enum CameraFitMode
{
    DO_NOTHING(0),
    FIT_ALL(1),
    FIT_WIDTH(2),
    FIT_HEIGHT(3),
    FIT_ALL_BRICKS(4),
    FIT_ALL_CHECKPOINTS(5),
    ZOOM_TO_LAST_BRICK_V1(6),
    ZOOM_TO_LAST_BRICK_V2(7),
    ZOOM_TO_LAST_BRICK_V3(8),
    ZOOM_MORE(9),
    ZOOM_LESS(10);

    private final int value;

    private CameraFitMode(int value)
    {
        this.value = value;
    }

    public static CameraFitMode fromValue(int value)
    {
        for (CameraFitMode mode : CameraFitMode.values())
            if (mode.value == value)
                return mode;
        return null;
    }

    @Override
    public final String toString()
    {
        // Makes a label from the constant name, e.g. ZOOM_TO_LAST_BRICK_V2 becomes "Zoom to last
        // brick v2".
        String name = super.toString();
        String firstChar = name.substring(0, 1);
        String rest = name.substring(1);
        name = firstChar.toUpperCase() + rest.toLowerCase();
        name = name.replace('_', ' ');
        return name;
    }

    public static CameraFitMode getDefault()
    {
        return ZOOM_TO_LAST_BRICK_V2;
    }
}
