/*
 * TypeValueMap whose getTypeMap returns null, which JsonUtils.fromJson treats as no adapters to
 * register.
 */
package syvino.util;

import syvino.json.TypeValueMap;

import java.lang.reflect.Type;
import java.util.Map;

final class EmptyTypeAdapters implements TypeValueMap {
    EmptyTypeAdapters() {
    }

    @Override
    public final Map<Type, Object> getTypeMap() {
        return null;
    }
}
