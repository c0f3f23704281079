package com.evsavio.android.optin;

import com.evsavio.android.json.JsonObjectValidator;
import com.evsavio.android.json.JsonObjectValidator.ValidationResult;
import com.evsavio.android.json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Describes a user's response to an opt-in prompt */
public class OptInResponse
{
	/** This response is from an opt-in prompt in a web view */
	public static final String SOURCE_WEBVIEW = "webview";
	
	/** This response is from a native dialog */
	public static final String SOURCE_DIALOG = "dialog";
	
	public static final String STATE_KEY_OPTED_IN = "optedIn";
	public static final String STATE_KEY_SERVER_CONTEXT = "serverContext";
	public static final String STATE_KEY_SOURCE = "source";
	public static final String STATE_KEY_SOURCE_PARAMS = "sourceParams";

	/**
	 * Holds all fields as JSON. toJson returns JsonUtils.copy of it rather than this field.
	 */
	private final JSONObject json;
	
	/**
	 * A null serverContext leaves the key out, so getServerContext then returns null.
	 */
	public OptInResponse(boolean optedIn, String serverContext)
	{
		json = new JSONObject();
		try
		{
			json.put(STATE_KEY_OPTED_IN, optedIn);
			if (null != serverContext)
			{
				json.put(STATE_KEY_SERVER_CONTEXT, serverContext);
			}
		}
		catch (JSONException e)
		{
			// Turns JSONException into an unchecked exception so the constructor declares nothing.
			throw new IllegalArgumentException(e);
		}
	}
	
	/**
	 * Keeps the given object itself, so later changes by the caller show through. Invalid input
	 * throws IllegalStateException from validateState.
	 */
	public OptInResponse(JSONObject response)
	{
		validateState(response);
		this.json = response;
	}
	
	/** @throws IllegalStateException if this object has an invalid state */
	public static void validateState(JSONObject state)
	{
		JsonObjectValidator validator = new JsonObjectValidator();
		// Only optedIn is registered differently from the other keys.
		validator.registerKey(STATE_KEY_OPTED_IN, Boolean.class, true, false);

		validator.registerKey(STATE_KEY_SERVER_CONTEXT, String.class, false, false);
		validator.registerKey(STATE_KEY_SOURCE, String.class, false, false);
		validator.registerKey(STATE_KEY_SOURCE_PARAMS, JSONObject.class, false, false);

		ValidationResult result = validator.validate(state, false);
		if (result.isError())
		{
			throw new IllegalStateException(result.getErrorDescription());
		}
	}
	
	/**
	 * @return True if the user chose to opt in, false if the user chose to opt
	 * out. Defaults to false if not set.
	 */
	public boolean getOptedIn()
	{
		return json.optBoolean(STATE_KEY_OPTED_IN);
	}
	
	/** @return The server context, or null
	 */
	public String getServerContext()
	{
		return json.optString(STATE_KEY_SERVER_CONTEXT, null);
	}
	
	/**
	 * Set the opt-in source and state at which it occurred
	 * @param source the response source
	 * @param optInState The opt in state to link to the opt-in response
	 */
	public void setSource(String source, OptInState optInState)
	{
		// optInState is required even for sources that do not use it.
		if (null == optInState) throw new NullPointerException("optInState cannot be null");
		
		try
		{
			json.put(STATE_KEY_SOURCE, source);
	
			// Only dialog responses get sourceParams. For other sources, any sourceParams already
			// stored are left unchanged.
			if (SOURCE_DIALOG.equals(source))
			{
				JSONObject p = new JSONObject();
				p.put("displayCount", optInState.getDisplayCount());
				p.put("dismissalCount", optInState.getDismissalCount());
				json.put(STATE_KEY_SOURCE_PARAMS, p);
			}
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
	}
	
	/** @return The opt in source, or
	 * null if not set
	 */
	public String getSource()
	{
		return json.optString(STATE_KEY_SOURCE, null);
	}
	
	/** @return The opt in source parameters, or null if not set */
	public JSONObject getSourceParams()
	{
		return json.optJSONObject(STATE_KEY_SOURCE_PARAMS);
	}
	
	public JSONObject toJson()
	{
		return JsonUtils.copy(json);
	}
}
