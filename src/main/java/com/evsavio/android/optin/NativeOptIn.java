/*
 * Describes a native opt-in prompt as a JSON property object and turns it into an Intent that
 * starts NativeOptInActivity. validateProperties checks the property types with a
 * JsonObjectValidator, and buildIntent copies the same properties into intent extras. Optional
 * color arrays become int arrays through JsonUtils.intArrayFromJson.
 */
package com.evsavio.android.optin;

import android.content.Context;
import android.content.Intent;

import com.evsavio.android.json.JsonObjectValidator;
import com.evsavio.android.json.JsonObjectValidator.ValidationResult;
import com.evsavio.android.json.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeOptIn extends OptIn {
  
  public static final String PROPERTY_TITLE =
      "title";
  
  public static final String PROPERTY_CONTEXT =
      "context";
  
  public static final String PROPERTY_MESSAGE_TEXT =
      "messageText";
  
  public static final String PROPERTY_MESSAGE_BACKGROUND_COLORS =
      "messageBgColors";
  
  public static final String PROPERTY_ALLOW_BUTTON_TEXT =
      "allowButtonText";
  
  public static final String PROPERTY_ALLOW_BUTTON_BACKGROUND_COLORS =
      "allowButtonBgColors";
  
  public static final String PROPERTY_DISALLOW_BUTTON_TEXT =
      "disallowButtonText";
  
  public static final String PROPERTY_DISALLOW_BUTTON_BACKGROUND_COLORS =
      "disallowButtonBgColors";
  
  public NativeOptIn(JSONObject properties) throws JSONException {
    super(properties);
  }
  
  @Override
  public Intent buildIntent(Context context) {
    Intent intent = new Intent(context, NativeOptInActivity.class);
    
    try {
      // optString is used because the context key is optional; the getString calls below throw
      // JSONException when their key is missing.
      intent.putExtra("serverContext", mProperties.optString(NativeOptIn.PROPERTY_CONTEXT));
      intent.putExtra("title", mProperties.getString(PROPERTY_TITLE));
      intent.putExtra("messageText", mProperties.getString(PROPERTY_MESSAGE_TEXT));
      // Color arrays are optional, so the extra is added only when one is present.
      // intArrayFromJson throws IllegalArgumentException at the first element that is not an int,
      // and the JSONException handler below does not catch it.
      JSONArray messageColors = mProperties.optJSONArray(PROPERTY_MESSAGE_BACKGROUND_COLORS);
      if (messageColors != null) {
        intent.putExtra("messageBgColors", JsonUtils.intArrayFromJson(messageColors));
      }
      intent.putExtra("allowButtonText", mProperties.getString(PROPERTY_ALLOW_BUTTON_TEXT));
      JSONArray allowColors = mProperties.optJSONArray(PROPERTY_ALLOW_BUTTON_BACKGROUND_COLORS);
      if (allowColors != null) {
        intent.putExtra("allowButtonBgColors", JsonUtils.intArrayFromJson(allowColors));
      }
      intent.putExtra("disallowButtonText", mProperties.getString(PROPERTY_DISALLOW_BUTTON_TEXT));
      JSONArray rejectColors = mProperties.optJSONArray(PROPERTY_DISALLOW_BUTTON_BACKGROUND_COLORS);
      if (rejectColors != null) {
        intent.putExtra("disallowButtonBgColors", JsonUtils.intArrayFromJson(rejectColors));
      }
    } catch (JSONException e) {
      // A JSONException here means a required text property was absent when the intent was built.
      throw new IllegalStateException("Unable to build intent from object state", e);
    }
    
    return intent;
  }
  
  @Override
  protected void validateProperties(JSONObject properties) throws JSONException {
    JsonObjectValidator validator = new JsonObjectValidator();
    // With required false and nullable false, a key may be absent, but a present JSONObject.NULL
    // fails. For example, {"context": null} gives "Value cannot be null".
    validator.registerKey(PROPERTY_CONTEXT, String.class, false, false);
    validator.registerKey(PROPERTY_TITLE, String.class, true, false);
    validator.registerKey(PROPERTY_MESSAGE_TEXT, String.class, true, false);
    validator.registerKey(PROPERTY_MESSAGE_BACKGROUND_COLORS, JSONArray.class, false, false);
    validator.registerKey(PROPERTY_ALLOW_BUTTON_TEXT, String.class, true, false);
    validator.registerKey(PROPERTY_ALLOW_BUTTON_BACKGROUND_COLORS, JSONArray.class, false, false);
    validator.registerKey(PROPERTY_DISALLOW_BUTTON_TEXT, String.class, true, false);
    validator.registerKey(PROPERTY_DISALLOW_BUTTON_BACKGROUND_COLORS, JSONArray.class, false, false);
    
    // Passing false lets keys that were not registered pass without an error.
    ValidationResult validationResult =
        validator.validate(properties, false);
    if (validationResult.isError()) {
      // The message joins every key's errors in key order. For example, {"title":"Hi"} reports the
      // three missing text keys.
      throw new JSONException(validationResult.getErrorDescription());
    }
  }
  
}
