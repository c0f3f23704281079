package com.evsavio.android.optin;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An opt-in prompt described by JSON properties, which the subclass validates. Its stored form is
 * {"type":"native"|"webview","properties":{...}}.
 */
public abstract class OptIn
{
	private static final String TYPE_NATIVE = "native";
	private static final String TYPE_WEBVIEW = "webview";

	protected final JSONObject mProperties;

	/** @throws JSONException if the properties are not valid for this kind of prompt */
	protected OptIn(JSONObject properties) throws JSONException
	{
		validateProperties(properties);
		mProperties = properties;
	}

	public abstract Intent buildIntent(Context context);

	protected abstract void validateProperties(JSONObject properties) throws JSONException;

	static OptIn fromJson(JSONObject json) throws JSONException
	{
		String type = json.getString("type");
		JSONObject properties = json.getJSONObject("properties");
		if (TYPE_NATIVE.equals(type))
		{
			return new NativeOptIn(properties);
		}
		if (TYPE_WEBVIEW.equals(type))
		{
			return new WebViewOptIn(properties);
		}
		throw new JSONException("Unknown opt-in type: " + type);
	}

	static JSONObject toJson(OptIn optIn) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("type", optIn instanceof WebViewOptIn ? TYPE_WEBVIEW : TYPE_NATIVE);
		json.put("properties", optIn.mProperties);
		return json;
	}
}
