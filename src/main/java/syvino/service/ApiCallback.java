package syvino.service;

import android.content.Context;
import android.os.AsyncTask;

import com.net.gzip.AsyncHttpResponseHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * Receives the parsed result of a service call; both callbacks do nothing unless overridden. A
 * transport failure reaches onException.
 */
public class ApiCallback<T> extends AsyncHttpResponseHandler
{
	/**
	 * Parse tasks that are running; ResponseTask removes itself when done.
	 */
	private static final Set<AsyncTask<?, ?, ?>> runningTasks = new HashSet<AsyncTask<?, ?, ?>>();

	public ApiCallback()
	{
	}

	public void onResponse(T data)
	{
	}

	public void onException(Exception ex)
	{
	}

	@Override
	public void onFailure(Throwable error)
	{
		this.onException(error instanceof Exception ? (Exception)error : new Exception(error));
	}

	protected final void executeTask(Context context, AsyncTask<String, ?, ?> task, String json)
	{
		synchronized (runningTasks)
		{
			runningTasks.add(task);
		}

		task.execute(json);
	}

	static void removeTask(Context context, AsyncTask<?, ?, ?> task)
	{
		synchronized (runningTasks)
		{
			runningTasks.remove(task);
		}
	}
}
