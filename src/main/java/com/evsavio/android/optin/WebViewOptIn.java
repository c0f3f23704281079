/*
 * Wraps an opt-in whose properties carry a "url": validateProperties checks it with the JSON
 * validator and, unless it is JSON null, requires an http URI; getUrl reads it back and
 * buildIntent turns it into an Intent for WebViewOptInActivity.
 */
package com.evsavio.android.optin;

import android.content.Context;
import android.content.Intent;

import com.evsavio.android.json.JsonObjectValidator;
import com.evsavio.android.json.JsonObjectValidator.ValidationResult;
import com.evsavio.android.net.UriUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewOptIn
	extends OptIn
{
	public static final String PROPERTY_URL = "url";

	public WebViewOptIn(JSONObject json)
		throws JSONException
	{
		super(json);
	}

	@Override
	public Intent buildIntent(Context context)
	{
		Intent intent;
		String url = getUrl();
		// A null url yields a null Intent, so callers must check before starting an activity.
		if (null == url)
		{
			intent = null;
		}
		else
		{
			intent = new Intent(context, WebViewOptInActivity.class);
			intent.putExtra("url", url);
		}
		return intent;
	}

	public String getUrl()
	{
		try
		{
			// isNull is true for both a missing key and JSON null, so either case returns null
			// instead of reaching getString.
			return mProperties.isNull("url") ? null : mProperties.getString("url");
		}
		catch (JSONException e)
		{
			throw new IllegalStateException("Missing url", e);
		}
	}

	@Override
	protected void validateProperties(JSONObject properties)
		throws JSONException
	{
		JsonObjectValidator validator = new JsonObjectValidator();
		validator.registerKey(PROPERTY_URL, String.class, true, true);

		ValidationResult result = validator.validate(properties, false);
		if (result.isError())
		{
			throw new JSONException(result.getErrorDescription());
		}
		// If the field is not null, URL validate the string
		Object urlObj = properties.get("url");
		// JSON null is the JSONObject.NULL sentinel, compared by identity; any other value is cast
		// to String here.
		if (urlObj != JSONObject.NULL)
		{
			String url = (String) urlObj;
			if (!UriUtils.isHttpUri(url))
			{
				throw new JSONException("Invalid URL: " + urlObj);
			}
		}
	}
}
