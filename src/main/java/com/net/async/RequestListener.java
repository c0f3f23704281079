package com.net.async;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Callbacks of an AsyncRequester request, called on its request thread.
 */
public interface RequestListener {

	void onComplete(String response);

	void onFileNotFoundException(FileNotFoundException e);

	void onMalformedURLException(MalformedURLException e);

	void onIOException(IOException e);
}
