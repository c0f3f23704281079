package com.evsavio.android.optin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/** A TagHandler that inserts the application's name, as read from the Android
 * package manager, at each opening "applicationName" tag
 */
class ApplicationNameTagHandler
	implements Html.TagHandler
{
	private final Context context;

	/** @param context must not be null */
	ApplicationNameTagHandler(Context context)
	{
		if (null == context)
		{
			throw new NullPointerException("context cannot be null");
		}
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
		XMLReader xmlReader)
	{
		// Only the opening tag inserts text; the closing tag is ignored, so a paired tag inserts
		// the name once.
		if (opening && tag.equals("applicationName"))
		{
			PackageManager manager = context.getPackageManager();
			// The label is looked up again for every occurrence of the tag.
			CharSequence displayName = manager.getApplicationLabel(context.getApplicationInfo());
			output.append(displayName);
		}
	}				
}
