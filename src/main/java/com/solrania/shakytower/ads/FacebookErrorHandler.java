package com.solrania.shakytower.ads;

import android.util.Log;

import com.net.async.c;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Base for request callbacks: file, IO and URL failures are only logged, and subclasses handle the
 * response.
 */
public abstract class FacebookErrorHandler implements c
{
	@Override
	public final void a(FileNotFoundException e)
	{
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();		
	}

	@Override
	public final void a(IOException e)
	{
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();		
	}

	@Override
	public final void a(MalformedURLException e)
	{
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();
	}
}
