package com.evsavio.android.json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON (un)marshalling facilities.
 */
public class JsonUtils {
  
  /**
   * Copies a JSONObject and returns the copy.
   * 
   * @param object the source object
   * @return a copy of the object
   */
  public static JSONObject copy(JSONObject object) {
    // Declared outside the try so that the exception message can name the key that failed.
    String key = null;
    try {
      JSONObject copy = new JSONObject();
      
      Iterator<?> keys = object.keys();
      while (keys.hasNext()) {
        key = (String) keys.next();
        // Values are put as they are, without recursion, so nested objects and arrays are not
        // copied by this method.
        copy.put(key, object.get(key));
      }
      
      return copy;
    } catch (JSONException e) {
      throw new IllegalArgumentException(
          "Invalid value for key [" + key + "]", e);
    }
  }
  
  /**
   * Marshals an arbitrary object into a valid JSON value to be stored in a
   * JSONObject.
   * 
   * For example, a Java Object array will be marshalled into a JSON array
   * and a Map into a JSON object.
   * 
   * @param object the object to marshall
   * @return the JSON-legal value
   *   <br/>
   *   If a Java Object array is passed into this utility, a JSONArray is
   *   returned (i.e. Java array [ "s1", "s2" ] becomes a JSON array
   *   [ "s1", "s2" ]). Primitive arrays are not supported.
   *   <br/>
   *   Both null and JSONObject.NULL become JSONObject.NULL.
   * @throws IllegalArgumentException if the object has an illegal class or is
   *   a NaN or infinite double
   */
  public static Object toJson(Object object) {
    // Both null and JSONObject.NULL map to JSONObject.NULL.
    if (object == null || object == JSONObject.NULL) {
      return JSONObject.NULL;
    }
    
    Class<?> objectClass = object.getClass();
    
    // Only these types pass through unchanged. Float, Short, Byte and Character are not listed, so
    // they end in the IllegalArgumentException below.
    if (object instanceof Boolean ||
        object instanceof Integer ||
        object instanceof Long ||
        object instanceof String ||
        object instanceof JSONObject ||
        object instanceof JSONArray) {
      return object;
    }
    
    // JSON cannot represent NaN or infinity, so both are rejected.
    if (object instanceof Double) {
      double d = (Double) object;
      if (Double.isNaN(d)) {
        throw new IllegalArgumentException("Invalid double value: NaN");
      }
      if (Double.isInfinite(d)) {
        throw new IllegalArgumentException("Invalid double value: INF");
      }
      return object;
    } else if (object instanceof Map) {
      return mapToJson((Map<?, ?>) object);
    } else if (objectClass.isArray()) {
      return arrayToJson((Object[]) object);
    }
    
    throw new IllegalArgumentException(
        "Invalid class for JSON value: " + objectClass.getName());
  }
  
  /**
   * Converts a Map to a JSONObject. The keys of the Map are converted with
   * toString().
   * 
   * @param map the Map to convert
   * @return a new JSONObject representation of the Map
   */
  private static JSONObject mapToJson(Map<?, ?> map) {
    JSONObject object = new JSONObject();
    
    String key = null;
    
    try {
      for (Map.Entry<?, ?> entry : map.entrySet()) {
        // Keys become strings via toString, and a null key throws NullPointerException. Two keys
        // with the same toString collapse into one, and the later entry in iteration order wins.
        key = entry.getKey().toString();
        object.put(key, toJson(entry.getValue()));
      }
    } catch (JSONException e) {
      throw new RuntimeException("Invalid entry for key [" + key + "]", e);
    }
    
    return object;
  }
  
  /**
   * Converts a Java array to a JSONArray. Only Object arrays are supported.
   * Primitive arrays must be converted to Object arrays using autoboxing.
   * For example, int[] must be converted to Integer[].
   * 
   * @param array the array to convert
   * @return a new JSONArray representation of the array
   */
  private static <T> JSONArray arrayToJson(T[] array) {
    JSONArray jsonArray = new JSONArray();
    
    for (T element : array) {
      // Null elements become JSONObject.NULL, so the JSON array keeps the Java array's length.
      jsonArray.put(toJson(element));
    }
    
    return jsonArray;
  }
  
  /**
   * Marshals a JSON value into a Java object.
   * 
   * For example, a JSON array will be marshalled into a Java array:
   * <br/>
   * JSON: [ 1, 2, 3 ]
   * <br/>
   * Marshalled: Object[] { 1, 2, 3 }
   * 
   * @param jsonValue the JSON value to marshall (cannot be null)
   *   <br/>
   *   JSONObject.NULL is turned into null.
   * @return the Java value
   *   <br/>
   *   A JSONArray is converted into an Object array and a JSONObject
   *   into a Map.
   * @throws NullPointerException if the input is null
   * @throws IllegalArgumentException if entry is not recognized
   */
  public static Object fromJson(Object jsonValue) {
    // Plain null is not a JSON value here; JSON null must be passed as JSONObject.NULL.
    if (jsonValue == null) {
      throw new NullPointerException("Argument cannot be null");
    }
    
    if (jsonValue == JSONObject.NULL) {
      jsonValue = null;
    } else if (jsonValue instanceof Boolean ||
        jsonValue instanceof Integer ||
        jsonValue instanceof Long ||
        jsonValue instanceof String) {
      // nothing to do.
    } else if (jsonValue instanceof Double) {
      // The same NaN and infinity check as toJson, so values that would be refused going in are
      // also refused coming out.
      double d = (Double) jsonValue;
      if (Double.isNaN(d)) {
        throw new IllegalArgumentException("Invalid double value: NaN");
      }
      if (Double.isInfinite(d)) {
        throw new IllegalArgumentException("Invalid double value: INF");
      }
    } else if (jsonValue instanceof JSONObject) {
      jsonValue =  jsonToMap((JSONObject) jsonValue);
    } else if (jsonValue instanceof JSONArray) {
      jsonValue =  jsonToArray((JSONArray) jsonValue);
    } else {
      throw new IllegalArgumentException(
          "Invalid class for JSONObject: " + jsonValue.getClass().getName());
    }
    
    return jsonValue;
  }
  
  /**
   * Converts a JSONObject to a Map. The Map is guaranteed to have String keys.
   * 
   * @param json the JSONObject
   * @return a new Map representation of json
   */
  private static Map<String, Object> jsonToMap(JSONObject json) {
    Map<String, Object> map = new HashMap<String, Object>();
    
    String key = null;
    
    try {
      for (Iterator<?> i = json.keys(); i.hasNext(); ) {
        key = (String) i.next();
        // The values are converted recursively, and JSON null becomes a null map value.
        map.put(key, fromJson(json.get(key)));
      }
    } catch (JSONException e) {
      throw new IllegalArgumentException(
          "Invalid entry for key [" + key + "]", e);
    }
    
    return map;
  }
  
  /**
   * Converts a JSONArray into an Object array.
   * 
   * @param array the JSONArray
   * @return a new Object array representation of array
   */
  private static Object[] jsonToArray(JSONArray array) {
    int length = array.length();
    // The result has the same length as the JSON array. JSON null elements become null.
    Object[] objectArray = new Object[length];
    int i = 0;
    
    try {
      for ( ; i < length; i++) {
        // i is declared outside the loop so the exception can report the index that failed.
        objectArray[i] = fromJson(array.get(i));
      }
    } catch (JSONException e) {
      throw new RuntimeException("Invalid value at index [" + i + "]", e);
    }
    
    return objectArray;
  }
  
  /**
   * Marshalls a JSONArray of ints into an int array.
   * 
   * @param array the JSONArray
   * @return a new int array representation of the JSONArray
   */
  public static int[] intArrayFromJson(JSONArray array) {
    int length = array.length();
    int[] ints = new int[length];
    int i = 0;
    try {
      for ( ; i < length; i++) {
        // Numeric values are converted with intValue, so 2.9 becomes 2. A value that cannot be
        // read as an int throws, and the failing index is reported.
        ints[i] = array.getInt(i);
      }
    } catch (JSONException e) {
      throw new IllegalArgumentException(
          "Invalid value at index [" + i + "]", e);
    }
    
    return ints;
  }
  
  /**
   * Compares two arbitrary objects for equality.
   * 
   * @param a an object to compare with b
   * @param b an object to compare with a
   * @return true if the object are deeply equal; false otherwise
   *   <br/>
   *   They may not be the same objects, but have the same structure and
   *   values.
   *   <br/>
   *   If both parameters are null, then the objects are considered equal.
   */
  public static boolean equals(Object a, Object b) {
    // Null is treated as JSONObject.NULL, so null equals JSON null and a.equals below never sees a
    // null receiver.
    if (a == null) {
      a = JSONObject.NULL;
    }
    if (b == null) {
      b = JSONObject.NULL;
    }
    
    if (a instanceof JSONArray && b instanceof JSONArray) {
      return arraysEqual((JSONArray) a, (JSONArray) b);
    }
    
    if (a instanceof JSONObject && b instanceof JSONObject) {
      return objectsEqual((JSONObject) a, (JSONObject) b);
    }
    
    // Scalars use plain equals, so the boxed types must match. Integer 1 is not equal to Long 1L
    // or to Double 1.0.
    return a.equals(b);
  }
  
  /**
   * Compares two JSON array objects.
   * 
   * @param a the first array to compare (cannot be null)
   * @param b the second array to compare (cannot be null)
   * @return true if the array objects are deeply equal; false otherwise
   */
  private static boolean arraysEqual(JSONArray a, JSONArray b) {
    int count = a.length();
    // Arrays of different lengths are unequal before any element is compared.
    if (count != b.length()) {
      return false;
    }
    
    for (int i = 0; i < count; i++) {
      if (!equals(a.opt(i), b.opt(i))) {
        return false;
      }
    }
    
    return true;
  }
  
  /**
   * Compares two JSON objects.
   * 
   * @param a the first object to compare (cannot be null)
   * @param b the second object to compare (cannot be null)
   * @return true if the objects are deeply equal; false otherwise
   */
  private static boolean objectsEqual(JSONObject a, JSONObject b) {
    // Equal sizes, together with every key of a being found in b, mean the two key sets are
    // identical.
    int count = a.length();
    if (count != b.length()) {
      return false;
    }
    
    Iterator<?> keys = a.keys();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      // This check is needed because opt returns null for a missing key, and equals treats null as
      // JSON null. Without it, a missing key would match an explicit JSON null.
      if (!b.has(key)) {
        return false;
      }
      if (!equals(a.opt(key), b.opt(key))) {
        return false;
      }
    }
    
    return true;
  }
  
}
