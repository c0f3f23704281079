/*
 * Named app method codes numbered 1 to 18, with UNKNOWN at 1 rather than 0. Unlike the other coded
 * enums here, it has no isMatch, and getValue is its only access to the stored code.
 */
package syvino.entities.apps;

public enum AppMethod {
  UNKNOWN((short)1),
  APP_INITIALIZE((short)2),
  RECOMMENDATION((short)3),
  SEARCH((short)4),
  USER_PROFILE((short)5),
  MOST_LIKED((short)6),
  MOST_PLAYED((short)7),
  RATED((short)8),
  APP_DETAILS((short)9),
  IN_APP_NOTIFICATION((short)10),
  DEVICE_NOTIFICATION((short)11),
  SIMILAR_APPS((short)12),
  RECENTLY_PLAYED((short)13),
  GAMES_RATEIT((short)14),
  DISCOVER_PLAYED((short)15),
  DISCOVER_RECOMMENDED((short)16),
  DISCOVER_RATEDUP((short)17),
  DISCOVER_FRIENDSPLAYED((short)18),
  ;

  private AppMethod(short newValue) { this.value = newValue; }
  private final short value;
  @SuppressWarnings("unused")
  public final short getValue() { return value; }

}
