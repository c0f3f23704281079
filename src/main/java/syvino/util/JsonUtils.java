/*
 * Parses JSON text, either into an org.json JSONObject or through Gson into any given type, with
 * optional per-type adapters taken from a TypeValueMap.
 */
package syvino.util;

import com.google.gson.GsonBuilder;

import syvino.json.TypeValueMap;

import java.lang.reflect.Type;
import java.util.Map;

import syvino.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private static final TypeValueMap EMPTY_ADAPTERS = new EmptyTypeAdapters();

    public static JSONObject parseObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static <T> T fromJson(String json, Type classOfT, TypeValueMap valueMap) {
        // Null or empty input returns null without parsing.
        if (com.calnodor.util.Strings.isNullOrEmpty(json)) {
            return null;
        }
        // Every failure inside the try, including a null valueMap or malformed JSON, is logged
        // with the target type's name and turns into a null result instead of an exception.
        try {
            GsonBuilder mapper = new GsonBuilder();
            Map<Type, Object> typeAdapters = valueMap.getTypeMap();
            if (typeAdapters != null) {
                // Each map entry registers its value as the adapter for its key type, and this
                // must happen before create() builds the Gson instance.
                for (Map.Entry<Type, Object> entry : typeAdapters.entrySet()) {
                    mapper.registerTypeAdapter(entry.getKey(), entry.getValue());
                }
            }
            return (T) mapper.create().fromJson(json, classOfT);
        } catch (Exception e) {
            Logger.warnError(e, "Failed to parse json into %s", classOfT instanceof Class ? ((Class<?>) classOfT).getName() : String.valueOf(classOfT));
            return null;
        }
    }
}
