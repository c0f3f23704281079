/*
 * Data type tags keyed by short codes; isMatch compares the code with a value converted by
 * NumberConverter.toShort, so JSON 6 matches String.
 */
package syvino.entities.datatypes;

import syvino.core.ValueMatcher;
import syvino.core.util.NumberConverter;

public enum DataType implements ValueMatcher<Short> {

  Unknown((short)0),
  /**
   * Boolean and Byte both carry 1, so either constant matches an input of 1, and no constant
   * carries 3.
   */
  Boolean((short)1),
  Byte((short)1),
  Short((short)2),
  Int((short)4),
  Long((short)5),
  String((short)6),
  DateTime((short)7),
  Float((short)8),
  Double((short)9),
  Decimal((short)10),
  AmountMoney((short)11),
  AmountTime((short)12),
  AmountByte((short)13),
  ArrayOfInt((short)14),
  ArrayOfLong((short)15),
  ArrayOfString((short)16),
  ArrayOfAmountMoney((short)17),
  ArrayOfAmountTime((short)18),
  ArrayOfAmountByte((short)19),
  HtmlEncodedString((short)20),
  UrlEncodedString((short)21),
  AmountVirtualCurrency((short)22),
  ;

  private DataType(short newValue) { this.value = newValue; }
  private final short value;

  @Override public final boolean isMatch(Object _o) {
    return this.value == NumberConverter.toShort(_o).shortValue();
  }

}
