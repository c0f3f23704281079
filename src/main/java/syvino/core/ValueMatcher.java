package syvino.core;

/**
 * Implemented by the entity enums: tells whether a value read from JSON, at the wire width T
 * (Short or Byte), is this constant's value.
 */
public interface ValueMatcher<T>
{
	boolean isMatch(Object o);
}
