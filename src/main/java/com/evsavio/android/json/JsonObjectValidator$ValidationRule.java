package com.evsavio.android.json;

/**
 * A validation rule for a single value in a JSONObject.
 */
public interface JsonObjectValidator$ValidationRule {
    
    /**
     * Applies the rule and returns a validation error, if any.
     * 
     * @param value the value (null if the key does not exist)
     * @return the error, or null if the value passed validation
     */
    public String apply(Object value);
    
  }
