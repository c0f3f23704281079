/*
 * Enumerates activity kinds by short code; isMatch compares that code with any value passed
 * through NumberConverter.toShort, so a JSON number 2 matches APP_INSTALLED.
 */
package syvino.entities.activity;

import syvino.core.ValueMatcher;
import syvino.core.util.NumberConverter;

@SuppressWarnings("unused")
public enum ActivityType implements ValueMatcher<Short> {
  UNKNOWN((short)0),
  APP_RATED((short)1),
  APP_INSTALLED((short)2),
  APP_SAVED((short)3),
  USER_SET((short)4),
  ;

  private ActivityType(short newValue) { this.value = newValue; }
  private final short value;
  @Override public final boolean isMatch(Object _o) {
    return this.value == NumberConverter.toShort(_o).shortValue();
  }
}
