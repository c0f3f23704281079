/*
 * Turns a raw HTTP response into a typed callback. onSuccess logs the elapsed time when markStart
 * ran, then hands the JSON to a ResponseTask through executeTask to be parsed in the background.
 * onResponse and onFailure forward to the wrapped callback when it is not null.
 */
package syvino.service;

import android.content.Context;

import syvino.log.Logger;
import syvino.request.HttpRequest2;

import java.lang.reflect.Type;
import java.util.Date;

public final class ResponseHandler<T> extends ApiCallback<T>
{
	HttpRequest2 request;

	Type responseType;

	Context context;

	private ApiCallback<T> callback;

	private Date startTime;

	public ResponseHandler(HttpRequest2 request, Type responseType, ApiCallback<T> callback)
	{
		this.request = request;
		this.responseType = responseType;
		// context stays null here, so executeTask and removeTask receive null.
		this.context = null;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(String jsonResponse)
	{
		if (this.startTime != null)
		{
			Date endTime = new Date();
			Logger.verbose("Elapsed time for method: %s - %d ms", this.getMethodName(), endTime.getTime() - this.startTime.getTime());
		}

		ResponseTask task = new ResponseTask(this);
		this.executeTask(this.context, task, jsonResponse);
	}

	@Override
	public final void onResponse(T data)
	{
		if (callback != null)
		{
			this.callback.onResponse(data);
		}
	}

	@Override
	public final void onFailure(Throwable exception)
	{
		if (this.callback != null)
		{
			this.callback.onFailure(exception);
		}
	}

	final void markStart()
	{
		this.startTime = new Date();
	}

	final String getMethodName()
	{
		return this.request == null ? null : this.request.getPath();
	}
}
