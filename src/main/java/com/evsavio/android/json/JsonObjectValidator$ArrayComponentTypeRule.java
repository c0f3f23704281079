package com.evsavio.android.json;

import org.json.JSONArray;

/**
 * Validation rule to validate the component type of a JSONArray.
 */
public class JsonObjectValidator$ArrayComponentTypeRule implements JsonObjectValidator$ValidationRule {

    private final Class<?> componentType;

    public JsonObjectValidator$ArrayComponentTypeRule(Class<?> componentType) {
      if (componentType == null) {
        throw new NullPointerException("type cannot be null");
      }

      this.componentType = componentType;
    }

    @Override
    public String apply(Object value) {
      // Expects a JSONArray. Any other type fails this cast with ClassCastException.
      if (value == null) {
        return null;
      }
      JSONArray array = (JSONArray) value;
      int count = array.length();
      for (int i = 0; i < count; i++) {
        Object componentValue = array.opt(i);
        // Stops at the first mismatching index, and an empty array passes. A JSON null element is
        // JSONObject.NULL, so it fails unless componentType accepts that class.
        if (!componentType.isInstance(componentValue)) {
          String gotClassName = (componentValue == null) ? "null" :
              componentValue.getClass().getName();
          return "Invalid value at index [" + i + "]:" +
              " Expected type [" + componentType.getName() +
              "], got type [" + gotClassName + "]";
        }
      }
      
      return null;
    }

  }
