/*
 * Base request listener that handles all three exception callbacks the same way: it logs the
 * message under "Facebook" and prints the stack trace. These are final, so subclasses such as
 * FacebookWallPost supply only the success path.
 */
package com.solrania.shakytower.ads;

import android.util.Log;

import com.net.async.RequestListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public abstract class FacebookErrorHandler implements RequestListener
{
	@Override
	public final void onFileNotFoundException(FileNotFoundException e)
	{
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();		
	}

	@Override
	public final void onIOException(IOException e)
	{
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();		
	}

	@Override
	public final void onMalformedURLException(MalformedURLException e)
	{
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();
	}
}
