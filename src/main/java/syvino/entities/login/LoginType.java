/*
 * Login providers keyed by byte codes; isMatch converts its argument with NumberConverter.toByte
 * and compares, so JSON 6 matches GOOGLE.
 */
package syvino.entities.login;

import syvino.core.ValueMatcher;
import syvino.core.util.NumberConverter;

public enum LoginType implements ValueMatcher<Byte> {
  UNKNOWN((byte)0),
  HOOKED((byte)1),
  FACEBOOK((byte)2),
  MYSPACE((byte)3),
  // SKIPPED 4, 5
  GOOGLE((byte)6),
  ;
  
  private LoginType(byte newValue) {
    this.value = newValue;
  }
  
  private byte value;
  
  @Override public final boolean isMatch(Object _o) {
    return this.value == NumberConverter.toByte(_o).byteValue();
  }
}
