/*
 * Content ratings keyed by short codes 0 to 5; isMatch converts its argument with
 * NumberConverter.toShort and compares, so a JSON value of 3 matches LOW_MATURITY.
 */
package syvino.entities.apps;

import syvino.core.ValueMatcher;
import syvino.core.util.NumberConverter;

@SuppressWarnings("unused")
public enum ContentRating implements ValueMatcher<Short> {
  UNKNOWN((short)0),
  NOT_RATED((short)1),
  EVERYONE((short)2),
  LOW_MATURITY((short)3),
  MEDIUM_MATURITY((short)4),
  HIGH_MATURITY((short)5),
  ;
  
  private ContentRating(short newValue) { this.value = newValue; }
  private final short value;
  @Override public final boolean isMatch(Object _o) {
    return this.value == NumberConverter.toShort(_o).shortValue();
  }
}
