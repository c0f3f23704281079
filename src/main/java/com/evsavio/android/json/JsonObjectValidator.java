package com.evsavio.android.json;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Validator for JSONObjects.
 */
public class JsonObjectValidator {
  
  /**
   * One basic rule per key. Registering the same key again replaces its earlier rule. Only these
   * keys count as recognized when unregistered keys are prohibited.
   */
  private final Map<String, JsonObjectValidator$ValidationRule> keyRules;
  
  /**
   * Created on the first addRule call, so null means no extra rules. The rules for a key run in
   * the order they were added.
   */
  private Map<String, List<JsonObjectValidator$ValidationRule>> rulesByKey;
  
  public JsonObjectValidator() {
    this.keyRules = new HashMap<String, JsonObjectValidator$ValidationRule>();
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
    JsonObjectValidator$ValidationRule rule = new JsonObjectValidator$KeyRule(type, required, nullable);
    keyRules.put(key, rule);
  }
  
  /**
   * Adds a validation rule for a specified key.
   * 
   * @param key the key name
   * @param rule the rule for the key
   */
  public void addRule(String key, JsonObjectValidator$ValidationRule rule) {
    if (rulesByKey == null) {
      rulesByKey = new HashMap<String, List<JsonObjectValidator$ValidationRule>>();
    }
    
    List<JsonObjectValidator$ValidationRule> ruleList = rulesByKey.get(key);
    if (ruleList == null) {
      ruleList = new LinkedList<JsonObjectValidator$ValidationRule>();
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
  public JsonObjectValidator$ValidationResult validate(JSONObject object,
      boolean prohibitUnregisteredKeys) {
    Map<String, List<String>> errorsByKey = new HashMap<String, List<String>>();
    
    for (Map.Entry<String, JsonObjectValidator$ValidationRule> entry :
      keyRules.entrySet()) {
      String key = entry.getKey();
      JsonObjectValidator$ValidationRule keyRule = entry.getValue();
      
      // opt gives null for a missing key, which the basic rule reads as absent. An explicit JSON
      // null arrives as JSONObject.NULL.
      Object value = object.opt(key);
      String keyRuleError = keyRule.apply(value);
      if (keyRuleError != null) {
        errorsByKey.put(key, Arrays.asList(new String[] { keyRuleError }) );
        // the additional rules are skipped when the basic key rule fails
        continue;
      }
      
      List<JsonObjectValidator$ValidationRule> rules = (rulesByKey == null) ? null :
        rulesByKey.get(key);
      if (rules == null) {
        continue;
      }
      
      List<String> keyErrors = null;
      
      // Every extra rule runs. Their errors are collected rather than stopping at the first one.
      for (JsonObjectValidator$ValidationRule rule : rules) {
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
    return new JsonObjectValidator$ValidationResult(errorsByKey);
  }

}
