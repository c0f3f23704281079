/*
 * Maps API result codes to named constants. getValue exposes the raw short, and isMatch compares
 * it with a value converted by NumberConverter.toShort, which lets a numeric code in a response
 * resolve to a constant.
 */
package syvino.entities.api;

import syvino.core.ValueMatcher;
import syvino.core.util.NumberConverter;

public enum ApiResultCode implements ValueMatcher<Short> {
  /**
   * Unknown uses -1, so a zero code matches Success and not Unknown.
   */
  Unknown((short)-1),
  Success((short)0),
  InvalidRequest((short)1),
  ServerError((short)2),
  InvalidCredentials((short)4),
  ValidationError((short)5),
  UserNameInvalidLength((short)6),
  UserNameInvalidCharacters((short)7),
  UserNameInvalidWords((short)8),
  UserNameIsTaken((short)9),
  UserNamePasswordAreSame((short)10),
  EmailAddressIsTaken((short)11),
  EmailInvalidCharacters((short)12),
  EmailInvalidWords((short)13),
  PasswordInvalidLength((short)14),
  PasswordInvalidCharacters((short)15),
  Unvalidated((short)16),
  AuthenticationFailure((short)17),
  SuspiciousActivity((short)18),
  AlreadyPlayedCompetition((short)19),
  ;

  private ApiResultCode(short newValue) { this.value = newValue; }
  private final short value;
  public final short getValue() { return value; }

  @Override public final boolean isMatch(Object _o) {
    return this.value == NumberConverter.toShort(_o).shortValue();
  }
}
