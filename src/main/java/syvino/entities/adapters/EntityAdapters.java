/*
 * Builds a map from each numeric-coded enum class to an EnumDeserializer, recording for every enum
 * the integer width at which its JSON codes are read.
 */
package syvino.entities.adapters;

import syvino.entities.activity.ActivityType;
import syvino.entities.api.ApiResultCode;
import syvino.entities.apps.AppListKind;
import syvino.entities.apps.AppMethod;
import syvino.entities.apps.ContentRating;
import syvino.entities.apps.InstallState;
import syvino.entities.datatypes.DataType;
import syvino.entities.types.EntityType;
import syvino.entities.login.LoginType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class EntityAdapters {

  /**
   * Each call returns a new mutable map; InstallState, EntityType and LoginType are read as bytes,
   * and the other six enums are read as shorts.
   */
  public static Map<Type, Object> create() {
    HashMap<Type, Object> entityAdapters = new HashMap<>();

    register(entityAdapters, ApiResultCode.class, Short.class);
    register(entityAdapters, ContentRating.class, Short.class);
    register(entityAdapters, AppListKind.class, Short.class);
    register(entityAdapters, InstallState.class, Byte.class);
    register(entityAdapters, DataType.class, Short.class);
    register(entityAdapters, EntityType.class, Byte.class);
    register(entityAdapters, ActivityType.class, Short.class);
    register(entityAdapters, LoginType.class, Byte.class);
    register(entityAdapters, AppMethod.class, Short.class);

    return entityAdapters;
  }

  /**
   * The map is keyed by the enum class, so registering a class a second time replaces its earlier
   * deserializer.
   */
  private static <T, V> void register(HashMap<Type, Object> _entityAdapters, Class<T> _enumClass, Class<V> _numberClass) {
    _entityAdapters.put(_enumClass, new EnumDeserializer(_numberClass, _enumClass));
  }

}
