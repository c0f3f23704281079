package com.evsavio.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** Utility methods for dealing with Java IO stuff */
public class IoUtils
{
	/** Copy all of the bytes from in to out until EOF
	 * @throws IOException
	 */
	public static void copyStream(InputStream in, OutputStream out)
		throws IOException
	{
		// Allocates a new 1024-byte buffer on every call. Neither stream is closed.
		copyStream(in, out, new byte[1024]);
	}

	/** Copy all of the bytes from in to out until EOF using the
	 * caller-provided scratch buffer.
	 * @throws IOException
	 */
	public static void copyStream(InputStream in, OutputStream out,
		byte[] buffer)
		throws IOException
	{
		int len = buffer.length;
		// With a zero-length buffer, read would return 0 forever and the loop would never end.
		if (len == 0) throw new IllegalArgumentException("Buffer length must be > 0");
		int read;
		// read returns -1 only at EOF. A 0-byte read writes nothing and the loop continues.
		while ((read = in.read(buffer, 0, len)) >= 0)
		{
			if (read > 0) out.write(buffer, 0, read);
		}
	}

	/** Read in the contents of the InputStream as a string. **/
	public static String inputStreamToString(InputStream in)
		throws IOException
	{
		return inputStreamToString(in, null);
	}

	/** Read in the contents of the InputStream as a string. **/
	public static String inputStreamToString(InputStream in, String charsetName)
		throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyStream(in, out);
		// A null charsetName uses the platform default. An unknown name throws
		// UnsupportedEncodingException, which is an IOException.
		String s = out.toString
		(
			(charsetName == null) ?
			Charset.defaultCharset().name() :
			charsetName
		);

		return s;
	}
}
