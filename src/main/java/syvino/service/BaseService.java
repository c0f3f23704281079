/*
 * Base for HTTP services: subclasses set baseUrl, build requests with createRequest and send them
 * with execute. One static map of stock parameters, filled by addStockParams, is copied into every
 * request. If the map is still null, the exception is only logged and the request goes out without
 * those parameters. execute picks a hooked listener when the connection hook supplies one and
 * fails at once when the device is offline. Otherwise it starts a GET on one shared async client.
 */
package syvino.service;

import com.calnodor.util.Strings;
import com.net.gzip.AsyncHttpClient;
import com.net.gzip.AsyncHttpResponseHandler;
import syvino.core.device.DeviceId;
import syvino.log.Logger;
import syvino.request.HttpRequest2;
import syvino.util.NetworkUtils;
import syvino.util.StringUtils;

import java.net.SocketException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public abstract class BaseService
{
	/**
	 * Created on the first addStockParams call with the product id and device id; later calls
	 * merge in more entries, replacing values under the same keys.
	 */
	private static HashMap<String, String> stockParams;

	protected String baseUrl;

	private static AsyncHttpClient httpClient = new AsyncHttpClient();

	private ServiceContext serviceContext;

	private ConnectionHook connectionHook;

	private boolean initialized = false;

	public BaseService(ServiceContext serviceContext)
	{
		this.serviceContext = serviceContext;
		this.connectionHook = null;
	}

	public final HttpRequest2 createRequest(String methodName)
	{
		HttpRequest2 httpRequest = HttpRequest2.create(this.baseUrl);
		httpRequest.activate();

		try
		{
			Set keySet = stockParams.keySet();
			Iterator iter = keySet.iterator();

			while (iter.hasNext())
			{
				String param_Key = (String)iter.next();
				String param_Value = stockParams.get(param_Key);

				httpRequest.putParam(param_Key, param_Value);
			}
		}
		catch (Exception ex)
		{
			Logger.warnError(ex, "Exception while adding stock parameters to net request");
		}

		if (!Strings.isNullOrEmpty(methodName))
		{
			httpRequest.setPath(methodName);
		}

		return httpRequest;
	}

	public static void addStockParams(HashMap<String, String> params, ServiceContext serviceContext)
	{
		try
		{
			if (stockParams == null)
			{
				stockParams = new HashMap();
				// Any exception here is only logged; if it comes after the map was created, later
				// calls skip these defaults because the map is no longer null.
				stockParams.put("_currentproductid", Integer.toString(serviceContext.getProductInfo().getProductId()));

				DeviceId id = new DeviceId(serviceContext.getContext());
				UUID newId = DeviceId.getUuid();

				stockParams.put("_deviceId", newId.toString());
			}

			stockParams.putAll(params);
		}
		catch (Exception ex)
		{
			Logger.errorWithThrowable(ex, "Exception while adding stock params to ServiceBase");
		}
	}

	protected final <T> void execute(HttpRequest2 httpRequest, ResponseHandler<T> responseHandler)
	{
		AsyncHttpResponseHandler listener;

		if (this.connectionHook == null)
		{
			listener = responseHandler;
		}
		else
		{
			ResponseHook responseHook = this.connectionHook.getResponseHook();

			if (responseHook == null)
			{
				listener = responseHandler;
			}
			else
			{
				listener = new HookedListener(responseHandler, responseHook);
			}
		}

		Logger.verbose("Calling %s: %s", httpRequest.getPath(), httpRequest.buildUrl());

		boolean canConnect = true;

		// An offline call fails through the listener with a SocketException and an empty body and
		// never reaches the HTTP client.
		if (!NetworkUtils.isNetworkAvailable(this.serviceContext.getContext()))
		{
			Logger.verbose("No connectivity for call to %s", httpRequest.buildUrl());
			listener.onFailure(new SocketException("Cannot connect, no connectivity"), "");
			canConnect = false;
		}

		if (canConnect)
		{
			try
			{
				// markStart records the time ResponseHandler.onSuccess uses to log elapsed
				// milliseconds.
				if (responseHandler != null)
				{
					responseHandler.markStart();
				}

				httpClient.get(httpRequest.buildUrl(), listener);
			}
			catch (Exception ex)
			{
				// Synchronous errors from building the URL or starting the call are wrapped with
				// the method path, keep the original as cause, and are reported like an
				// asynchronous failure.
				Throwable throwable = new Throwable(StringUtils.format2("Error at %s: %s", httpRequest.getPath(), ex));
				throwable.initCause(ex);
				listener.onFailure(throwable, "");
			}
		}
	}
}
