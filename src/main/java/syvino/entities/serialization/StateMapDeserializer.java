/*
 * Turns JSON of the form {"state":[{"Key":"a","Value":5}]} into a StateMap, entry by entry, so
 * that example stores 5L under "a".
 */
package syvino.entities.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import syvino.entities.user.StateMap;

import java.lang.reflect.Type;
import java.util.Iterator;

public final class StateMapDeserializer implements JsonDeserializer<Object> {
  @Override
  public final Object deserialize(JsonElement _jsonElement, Type _type, JsonDeserializationContext _jsonDeserializationContext) {

    // A null element yields null rather than an empty map.
    StateMap stateMap = _jsonElement == null ? null : new StateMap();

    if (_jsonElement != null) {
      Iterator<JsonElement> iterator = _jsonElement.getAsJsonObject().get("state").getAsJsonArray().iterator();
      if (iterator != null) {
        while (iterator.hasNext()) {
          JsonElement nextElement = iterator.next();
          JsonObject jsonObject = nextElement.getAsJsonObject();

          JsonElement key = jsonObject.get("Key");
          JsonElement value = jsonObject.get("Value");

          // Each entry object must carry both Key and Value; the key is read as a string and the
          // value as a long boxed with Long.valueOf.
          stateMap.put(key.getAsString(), Long.valueOf(value.getAsLong()));

        }
      }
    }
    return stateMap;
  }
}
