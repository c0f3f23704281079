package com.evsavio.android.json;

import org.json.JSONObject;

class JsonObjectValidator$KeyRule implements JsonObjectValidator$ValidationRule {

    private final Class<?> type;
    private final boolean required;
    private final boolean nullable;
    
    JsonObjectValidator$KeyRule(Class<?> type, boolean required, boolean nullable) {
      this.type = type;
      this.required = required;
      this.nullable = nullable;
    }
    
    @Override
    public String apply(Object value) {
      // Null means the key was absent (the result of opt). It is distinct from JSONObject.NULL.
      if (value == null) {  // key does not exist
        if (required) {
          return "Required entry does not exist";
        }
        return null;  // key is optional
      }
      
      // The null check comes before the type check, so a nullable key accepts JSON null whatever
      // its type.
      if (value == JSONObject.NULL) {
        if (!nullable) {
          return "Value cannot be null";
        }
        return null;
      }
      
      if (type == null) {
        return null;
      }
      
      Class<?> valueClass = value.getClass();
      // Subclasses pass. For example, type Number accepts both Integer and Double values.
      if (!type.isAssignableFrom(valueClass)) {
        return "Expected object of type [" + type.getName() +
            "], got type [" + valueClass.getName() + "]";
      }
      
      return null;
    }
    
  }
