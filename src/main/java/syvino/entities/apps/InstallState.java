/*
 * Install states keyed by byte codes; isMatch converts its argument with NumberConverter.toByte
 * before comparing. Each code from 0 to 5 is carried by both an upper-case and a mixed-case
 * constant, so both match the same input.
 */
package syvino.entities.apps;

import syvino.core.ValueMatcher;
import syvino.core.util.NumberConverter;

@SuppressWarnings({ "unused" })
public enum InstallState implements ValueMatcher<Byte> {

  UNKNOWN((byte)0),
  INSTALLED((byte)1),
  UNINSTALLED((byte)2),
  SAVED((byte)3),
  SKIPPED((byte)4),
  DELETED((byte)5),
  
  Unknown((byte)0),
  Installed((byte)1),
  Uninstalled((byte)2),
  Saved((byte)3),
  Skipped((byte)4),
  Deleted((byte)5)
  ;

  private InstallState(byte newValue)     { this.value = newValue; }
  private final byte value;
  @Override public final boolean isMatch(Object _o) { return this.value == NumberConverter.toByte(_o).byteValue(); }

};
