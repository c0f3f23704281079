/*
 * Named kinds of app lists, each carrying a short code from 0 to 14; isMatch compares that code
 * with a value passed through NumberConverter.toShort, so JSON 9 matches NEWEST.
 */
package syvino.entities.apps;

import syvino.core.ValueMatcher;
import syvino.core.util.NumberConverter;

@SuppressWarnings("unused")
public enum AppListKind implements ValueMatcher<Short> {
  UNKNOWN((short)0),
  USAGE((short)1),
  TOPRATED((short)2),
  RECOMMENDED((short)3),
  POPULAR((short)4),
  SAVED((short)5),
  USERSET((short)6),
  APPSET((short)7),
  INSTALLED((short)8),
  NEWEST((short)9),
  RELEVANT((short)10),
  SIMILAR((short)11),
  UNINSTALLED((short)12),
  PENDINGRATING((short)13),
  HASRATED((short)14),
  ;
  private AppListKind(short newValue) { this.value = newValue; }
  private final short value;
  @Override public final boolean isMatch(Object _o) { return this.value == NumberConverter.toShort(_o).shortValue(); }
}
