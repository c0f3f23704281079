package com.solrania.shakytower.tilt;

/**
 * Describes how the sensor inputs map to tilts.
 */
public enum AxisMode {
  AUTODETECT(0),
  X(1),
  Y(2),
  REVERSE_X(3),
  REVERSE_Y(4);

  /**
   * Integer form used by getValue and fromValue.
   */
  private final int value;

  private AxisMode(final int value) {
    this.value = value;
  }

  public final int getValue() {
    return this.value;
  }
  /**
   * Return the mode associated with the integer value.
   */
  public static AxisMode fromValue(final int value) {
    // An unmatched value returns null, which setAxisMode cannot accept.
    for (AxisMode mode : values()) {
      if (value == mode.value) {
        return mode;
      }
    }
    return null;
  }
}
