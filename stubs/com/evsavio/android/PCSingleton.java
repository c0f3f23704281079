// Stand-in for the hub of the bundled notification SDK (talks to its server): keeps only this device's opt-in state.
package com.evsavio.android;

import android.app.ActivityThread;
import android.content.Intent;
import android.util.Log;

import com.evsavio.android.optin.MutableOptInState;
import com.evsavio.android.optin.OptInResponse;
import com.evsavio.android.optin.OptInState;

import java.io.IOException;

/**
 * STAND-IN for the hub of the bundled notification SDK, which talks to that SDK's server. Here it
 * only keeps the opt-in state of this device (in the application's shared preferences): it
 * counts displays and dismissals and stores the answer.
 */
public final class PCSingleton
{
	private static PCSingleton instance;

	private final MutableOptInState optInState;

	private PCSingleton()
	{
		optInState = new MutableOptInState(ActivityThread.currentApplication(), "evsavio", "optInState");
		try
		{
			optInState.initialize();
		}
		catch (IOException e)
		{
			Log.e("PCSingleton", "Stored opt-in state is not valid", e);
		}
	}

	public static synchronized PCSingleton getInstance()
	{
		if (instance == null)
		{
			instance = new PCSingleton();
		}
		return instance;
	}

	public OptInState getOptInState()
	{
		return optInState;
	}

	public void setOptInResponse(OptInResponse response)
	{
		optInState.setResponse(response);
	}

	public void onOptInDialogDismissed(OptInResponse response)
	{
		optInState.incrementDismissalCount();
	}

	public void onNotificationDisplayed(Intent intent)
	{
		optInState.incrementDisplayCount();
	}

	public void onNotificationClosed(Intent intent)
	{
	}
}
