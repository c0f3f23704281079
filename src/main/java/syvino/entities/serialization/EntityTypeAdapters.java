/*
 * Holds one type-adapter map shared by every instance, built once when the class loads. It
 * contains the enum deserializers from EntityAdapters plus the Date and StateMap deserializers.
 */
package syvino.entities.serialization;

import syvino.entities.adapters.EntityAdapters;
import syvino.entities.user.StateMap;
import syvino.json.DateDeserializer;
import syvino.json.TypeValueMap;
import syvino.log.Logger;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class EntityTypeAdapters implements TypeValueMap {

  private static Map<Type, Object> adapters = null;

  /**
   * Returns the shared mutable map itself, so a change made through one instance is seen by all of
   * them.
   */
  @Override
  public final Map<Type, Object> getTypeMap() { return adapters; }

  static {
    try {

      adapters = EntityAdapters.create();
      if (adapters == null) { adapters = new HashMap<Type, Object>(); }

      adapters.put(Date.class, new DateDeserializer());
      adapters.put(StateMap.class, new StateMapDeserializer());

    } catch (Throwable error) {
      Logger.verboseError(error, "Failed to initialize entity type adapters.");
    } finally {
      // If EntityAdapters.create throws, the map falls back to empty; a failure during the later
      // puts keeps whatever entries were already added.
      if (adapters == null) { adapters = new HashMap<Type, Object>(); }
    }
  }
}
