package syvino.util;

import com.a.a.a.af;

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
        // Input accepted by a_2.a returns null without parsing.
        if (com.a.b.a.a_2.a(json)) {
            return null;
        }
        try {
            af mapper = new af();
            Map<Type, Object> typeAdapters = valueMap.getTypeMap();
            // A null map means no custom adapters, which is what EmptyTypeAdapters returns.
            if (typeAdapters != null) {
                for (Map.Entry<Type, Object> entry : typeAdapters.entrySet()) {
                    mapper.a(entry.getKey(), entry.getValue());
                }
            }
            return (T) mapper.a().a(json, classOfT);
        } catch (Exception e) {
            Logger.warnError(e, "Failed to parse json into %s", classOfT.getClass().getName());
            return null;
        }
    }
}
