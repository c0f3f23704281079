package com.evsavio.android.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Validator for JSONObjects.
 */
public class JsonObjectValidator {
  
  /**
   * One basic rule per key. Registering the same key again replaces its earlier rule. Only these
   * keys count as recognized when unregistered keys are prohibited.
   */
  private final Map<String, ValidationRule> keyRules;
  
  /**
   * Created on the first addRule call, so null means no extra rules. The rules for a key run in
   * the order they were added.
   */
  private Map<String, List<ValidationRule>> rulesByKey;
  
  public JsonObjectValidator() {
    this.keyRules = new HashMap<String, ValidationRule>();
  }
  
  /**
   * Registers validation requirements using a KeyRule for a key in the object.
   * 
   * @param key the key name
   * @param type the class of the value for the key
   *   <br/>
   *   Set this to null in order to validate only the existence/single-ness
   *   of the key without validating its actual value.
   * @param required if true, then the key must be present in the object or
   *   validation will fail
   * @param nullable if true, then null values are allowed. Otherwise, if the
   *   value is JSONObject.NULL, then validation will fail
   */
  public void registerKey(String key, Class<?> type,
      boolean required, boolean nullable) {
    ValidationRule rule = new KeyRule(type, required, nullable);
    keyRules.put(key, rule);
  }
  
  /**
   * Adds a validation rule for a specified key.
   * 
   * @param key the key name
   * @param rule the rule for the key
   */
  public void addRule(String key, ValidationRule rule) {
    if (rulesByKey == null) {
      rulesByKey = new HashMap<String, List<ValidationRule>>();
    }
    
    List<ValidationRule> ruleList = rulesByKey.get(key);
    if (ruleList == null) {
      ruleList = new LinkedList<ValidationRule>();
      rulesByKey.put(key, ruleList);
    }
    
    ruleList.add(rule);
    
    // A permissive rule (any type, optional, nullable) is registered so that validate visits the
    // key and does not report it as unrecognized. A rule already set with registerKey is kept.
    if (!keyRules.containsKey(key)) {
      registerKey(key, null, false, true);
    }
  }
  
  /**
   * Validates the object against the registered rules.
   * 
   * @param object the object to validate
   * @param prohibitUnregisteredKeys if true, then fail validation in case of
   *   key exists in the object but was not previously registered
   * @return the result
   */
  public ValidationResult validate(JSONObject object,
      boolean prohibitUnregisteredKeys) {
    Map<String, List<String>> errorsByKey = new HashMap<String, List<String>>();
    
    for (Map.Entry<String, ValidationRule> entry :
      keyRules.entrySet()) {
      String key = entry.getKey();
      ValidationRule keyRule = entry.getValue();
      
      // opt gives null for a missing key, which the basic rule reads as absent. An explicit JSON
      // null arrives as JSONObject.NULL.
      Object value = object.opt(key);
      String keyRuleError = keyRule.apply(value);
      if (keyRuleError != null) {
        errorsByKey.put(key, Arrays.asList(new String[] { keyRuleError }) );
        // the additional rules are skipped when the basic key rule fails
        continue;
      }
      
      List<ValidationRule> rules = (rulesByKey == null) ? null :
        rulesByKey.get(key);
      if (rules == null) {
        continue;
      }
      
      List<String> keyErrors = null;
      
      // Every extra rule runs. Their errors are collected rather than stopping at the first one.
      for (ValidationRule rule : rules) {
        String error = rule.apply(value);
        if (error != null) {
          if (keyErrors == null) {
            keyErrors = new LinkedList<String>();
          }
          keyErrors.add(error);
        }
      }
      
      if (keyErrors != null) {
        errorsByKey.put(key, keyErrors);
      }
    }
    
    // check for json object keys that were undefined using registerKey()
    if (prohibitUnregisteredKeys) {
      for (Iterator<?> ki = object.keys(); ki.hasNext(); ) {
        String key = (String) ki.next();
        if (!keyRules.containsKey(key)) {
          // Registered keys never reach this line, so this never overwrites errors found by the
          // rules above.
          errorsByKey.put(key, Arrays.asList(
              new String[] { "Unrecognized key" }));
        }
      }
    }
    
    // An empty map produces a result whose isError returns false.
    return new ValidationResult(errorsByKey);
  }

  /**
   * A validation rule for a single value in a JSONObject.
   */
  public interface ValidationRule {
    
    /**
     * Applies the rule and returns a validation error, if any.
     * 
     * @param value the value (null if the key does not exist)
     * @return the error, or null if the value passed validation
     */
    public String apply(Object value);
    
  }

  static class KeyRule implements ValidationRule {

    private final Class<?> type;
    private final boolean required;
    private final boolean nullable;
    
    KeyRule(Class<?> type, boolean required, boolean nullable) {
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

  /**
   * Validation rule to validate the component type of a JSONArray.
   */
  public static class ArrayComponentTypeRule implements ValidationRule {

    private final Class<?> componentType;

    public ArrayComponentTypeRule(Class<?> componentType) {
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

  /**
   * Result returned from a validation request.
   */
  public static class ValidationResult {
    
    private final Map<String, List<String>> errorsByKey;
    
    public ValidationResult(Map<String, List<String>> errorsByKey) {
      // Null and empty maps are both stored as null, so isError only needs a null check.
      if (errorsByKey == null || errorsByKey.isEmpty()) {
        this.errorsByKey = null;
        return;
      }
      
      this.errorsByKey = errorsByKey;
    }
    
    /**
     * @return true if there were validation errors; false otherwise
     */
    public boolean isError() {
      return errorsByKey != null;
    }
    
    /**
     * @return the errors for the key
     */
    public List<String> getErrorsForKey(String key) {
      // Returns null both when there are no errors at all and when this key has none.
      return errorsByKey == null ? null : errorsByKey.get(key);
    }
    
    /**
     * Writes the description of the validation errors to the OutputStream.
     */
    public void describeErrors(OutputStream os) throws IOException {
      if (errorsByKey == null) {
        return;
      }
      
      List<String> keys = new ArrayList<String>(errorsByKey.keySet());
      // Keys are sorted so the description comes out in the same order every time, whatever the
      // HashMap order is.
      Collections.sort(keys);
      for (String key : keys) {
        List<String> keyErrors = errorsByKey.get(key);
        if (keyErrors == null) {
          continue;
        }
        
        for (String keyError : keyErrors) {
          if (key == null) {
            os.write("Global error: ".getBytes());
          } else {
            os.write(("Error on key [" + key + "]: ").getBytes());
          }
          // Each entry is written as a prefix followed by its message, with no separator or
          // newline between entries.
          os.write(keyError.getBytes());
        }
      }
    }
    
    /**
     * Returns a description of the validation errors.
     */
    public String getErrorDescription() {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      try {
        describeErrors(os);
      } catch (IOException e) {
        // can't happen
      }
      
      // Both sides use the platform default charset: getBytes when writing and toString here.
      return os.toString();
    }
    
  }

}
