package syvino.service;

import com.net.gzip.AsyncHttpResponseHandler;

/**
 * Shows the raw answer to the hook, then forwards everything to the handler.
 */
final class HookedListener extends AsyncHttpResponseHandler
{
	private final ResponseHandler<?> handler;

	private final ResponseHook hook;

	HookedListener(ResponseHandler<?> handler, ResponseHook hook)
	{
		this.handler = handler;
		this.hook = hook;
	}

	@Override
	public final void onSuccess(String content)
	{
		this.hook.onResponse(content);
		this.handler.onSuccess(content);
	}

	@Override
	public final void onFailure(Throwable error, String content)
	{
		this.handler.onFailure(error, content);
	}
}
