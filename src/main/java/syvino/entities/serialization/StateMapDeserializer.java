package syvino.entities.serialization;

import com.a.a.a.am;
import com.a.a.a.ao;
import com.a.a.a.o;
import com.a.a.a.q;

import syvino.entities.user.StateMap;

import java.lang.reflect.Type;
import java.util.Iterator;

/**
 * Builds a StateMap from the "state" array of Key and Value objects. Each Value is stored as a
 * Long.
 */
public final class StateMapDeserializer implements q {
  @Override
  public final Object a(o _jsonElement, Type _type, ao _jsonDeserializationContext) {

    // A null element gives a null map. Otherwise the map is created before any entries are read.
    StateMap stateMap = _jsonElement == null ? null : new StateMap();

    if (_jsonElement != null) {
      Iterator<o> iterator = _jsonElement.i().a("state").j().iterator();
      if (iterator != null) {
        while (iterator.hasNext()) {
          o nextElement = iterator.next();
          am jsonObject = nextElement.i();

          o key = jsonObject.a("Key");
          o value = jsonObject.a("Value");

          stateMap.put(key.b(), Long.valueOf(value.d()));

        }
      }
    }
    return stateMap;
  }
}
