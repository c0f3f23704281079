/*
 * Has one constant, of value 0. isMatch first narrows a JSON number to a byte, so the number 256
 * also matches UNKNOWN.
 */
package syvino.entities.types;

import syvino.core.ValueMatcher;
import syvino.core.util.NumberConverter;

/**
 * Read as a byte and matched by value.
 */
public enum EntityType implements ValueMatcher<Byte> {
  UNKNOWN((byte)0),
  ;

  private EntityType(byte newValue) { this.value = newValue; }
  private final byte value;
  @Override public final boolean isMatch(Object _o) { return this.value == NumberConverter.toByte(_o).byteValue(); }
}
