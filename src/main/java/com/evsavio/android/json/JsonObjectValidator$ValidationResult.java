package com.evsavio.android.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Result returned from a validation request.
 */
public class JsonObjectValidator$ValidationResult {
    
    private final Map<String, List<String>> errorsByKey;
    
    public JsonObjectValidator$ValidationResult(Map<String, List<String>> errorsByKey) {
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
