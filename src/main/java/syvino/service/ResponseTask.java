/*
 * Parses a raw JSON response in the background and delivers the outcome on the UI thread through
 * its ResponseHandler. parseResponse returns the decoded data on success, or an
 * AuthenticationException when the result carries the authentication-failure code. It returns some
 * other Throwable describing any other error. onPostExecute routes Throwables to onFailure and
 * everything else, including null, to onResponse, then removes the task from ApiCallback's
 * tracking.
 */
package syvino.service;

import android.os.AsyncTask;

import com.calnodor.util.Strings;
import syvino.log.Logger;
import syvino.util.JsonUtils;
import syvino.util.StringUtils;
import syvino.entities.api.ApiResult;
import syvino.entities.api.ApiResultCode;

import org.apache.http.auth.AuthenticationException;
import org.json.JSONObject;

final class ResponseTask extends AsyncTask<String, Void, Object>
{
	private ResponseHandler handler;

	ResponseTask(ResponseHandler handler)
	{
		this.handler = handler;
	}

	@Override
	protected final Object doInBackground(String... params)
	{
		return this.parseResponse(params);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);

		try
		{
			// Callback exceptions are caught and logged so removeTask in finally always runs.
			if (result instanceof Throwable)
			{
				try
				{
					handler.onFailure((Throwable)result);
				}
				catch (Throwable throwable)
				{
					Logger.errorWithThrowable(throwable, "Exception in failure callback.");
				}
			}
			else
			{
				try
				{
					handler.onResponse(result);
				}
				catch (Throwable throwable)
				{
					Logger.errorWithThrowable(throwable, "Exception in response callback.");
				}
			}

		}
		finally
		{
			ApiCallback.removeTask(handler.context, this);
		}
	}

	private Object parseResponse(String... params)
	{
		Object result = null;

		// With no parameters the result stays null, which onPostExecute delivers as a null
		// response.
		if (params.length > 0)
		{
			String jsonResponse = params[0];

			try
			{
				// A missing request is only logged; parsing continues with a null method name.
				if (this.handler.request == null)
				{
					Logger.error("ApiResultResponseHandler was not configured for request");
				}

				ApiResult apiResult;

				try
				{
					JSONObject jsonObject = JsonUtils.parseObject(jsonResponse);
					apiResult = new ApiResult(this.handler.getMethodName(), jsonObject, this.handler.responseType);
				}
				catch (Throwable ex)
				{
					apiResult = null;

					if (Strings.isNullOrEmpty(jsonResponse))
					{
						Logger.errorWithThrowable(ex, "Exception parsing empty response.");
					}
					else
					{
						String str = jsonResponse.trim();

						// Markup-looking bodies starting with < are logged at verbose level, other
						// unparsable bodies as errors.
						if (str.startsWith("<"))
						{
							Logger.verboseError(ex, "Exception parsing response: %s", str);
						}
						else
						{
							Logger.errorWithThrowable(ex, "Exception parsing response: %s", str);
						}
					}
				}

				// A parse failure leaves apiResult null and falls through to the generic error
				// below.
				if (apiResult != null && apiResult.isSuccess())
				{
					result = apiResult.getData();
				}
				else
				{
					boolean authFailure = false;
					String messageSummary = null;

					if (apiResult != null)
					{
						authFailure = apiResult.hasResultCode(ApiResultCode.AuthenticationFailure);
						messageSummary = apiResult.getMessageSummary();
					}

					if (authFailure)
					{
						AuthenticationException authEx;

						if (Strings.isNullOrEmpty(messageSummary))
						{
							authEx = new AuthenticationException("Invalid auth");
						}
						else
						{
							authEx = new AuthenticationException(messageSummary);
						}

						result = authEx;
					}
					else
					{
						// Without a summary the raw response becomes the message, e.g. an
						// unparsable body "oops" yields an Exception ending in "response: oops".
						if (Strings.isNullOrEmpty(messageSummary))
						{
							messageSummary = jsonResponse;
						}

						String errorMessage = StringUtils.format2("Received error response, or parsing failure occurred, calling method: %s, response: %s", this.handler.getMethodName(), messageSummary);
						result = new Exception(errorMessage);
					}
				}
			}
			catch (Throwable throwable)
			{
				// Any other throwable becomes the result, so it reaches onFailure instead of
				// escaping the background thread.
				result = throwable;
			}
		}

		return result;
	}
}
