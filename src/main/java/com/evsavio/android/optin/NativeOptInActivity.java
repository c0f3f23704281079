package com.evsavio.android.optin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.evsavio.android.PCSingleton;
import com.evsavio.android.app.ActivityUtils;
import com.evsavio.android.util.PeriodicTask;

/**
 * Shows the opt-in prompt as a dialog that cannot be cancelled, so it closes only through onClick
 * with a recorded response. The HTML extras may use an applicationName tag.
 */
public class NativeOptInActivity extends Activity
	implements DialogInterface.OnClickListener
{
	public static final String EXTRA_BACKGROUND_PATH = "bgPath";
	public static final String EXTRA_THEME = "theme";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_MESSAGE_TEXT = "messageText";
	public static final String EXTRA_MESSAGE_BACKGROUND_COLORS = "messageBgColors";
	public static final String EXTRA_ALLOW_BUTTON_TEXT = "allowButtonText";
	public static final String EXTRA_DISALLOW_BUTTON_TEXT = "disallowButtonText";
	public static final String EXTRA_ALLOW_BUTTON_BACKGROUND_COLORS = "allowButtonBgColors";
	public static final String EXTRA_DISALLOW_BUTTON_BACKGROUND_COLORS = "disallowButtonBgColors";
	public static final String EXTRA_SERVER_CONTEXT = "serverContext";

	/**
	 * 2 * 60 * 1000 = 120000 ms. A recreated instance whose saved timestamp is at least this old
	 * finishes instead of continuing.
	 */
	private static final long MAX_RESTART_TIME_MILLIS = 2 * 60 * 1000;
	
	private PCSingleton pcSingleton;
	
	private boolean started;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle savedState = savedInstanceState;
		
		if (null != savedState)
		{
			// A restored instance checks this timestamp: an old one finishes, a younger one
			// rebuilds the dialog below. Bundle.getLong returns 0 when the key is absent. Both
			// sides use elapsedRealtime, so wall-clock changes do not affect the age.
			Long startTime = savedState.getLong("timestamp");
			boolean inactive = PeriodicTask.timeHasElapsed(SystemClock.elapsedRealtime(), startTime, MAX_RESTART_TIME_MILLIS);
			if (inactive)
			{
				finish();
			}
		}
		if (!isFinishing())
		{
			// onStart and onClick both use the singleton.
			pcSingleton = PCSingleton.getInstance();
			Intent intent = getIntent();
			PackageManager pm = getPackageManager();
	
			// NOTE: This must occur before instantiating the dialog.
			int theme = intent.getIntExtra(EXTRA_THEME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			setTheme(theme);
			ActivityUtils.addNotificationBackgroundOverlay
			(
				this,
				EXTRA_BACKGROUND_PATH,
				null,
				null
			);
	
			// One handler is shared by the title, button and message text, so each can contain the
			// applicationName tag.
			Html.TagHandler tagHandler = new ApplicationNameTagHandler(this);
	
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			Drawable icon = pm.getApplicationIcon(getApplicationInfo());
	
			alertBuilder.setIcon(icon);
			alertBuilder.setTitle(Html.fromHtml(intent.getStringExtra(EXTRA_TITLE), null, tagHandler));
	
			Spanned opt = Html.fromHtml(intent.getStringExtra(EXTRA_ALLOW_BUTTON_TEXT), null, tagHandler);
			alertBuilder.setPositiveButton(opt, this);
	
			Spanned out = Html.fromHtml(intent.getStringExtra(EXTRA_DISALLOW_BUTTON_TEXT), null, tagHandler);
			alertBuilder.setNegativeButton(out, this);
			
			// With cancelling disabled, the back key does not dismiss the dialog, so every
			// dismissal goes through one of the two buttons.
			alertBuilder.setCancelable(false);
			AlertDialog optInDialog = alertBuilder.create();
	
			TextView messageView = new TextView(this);
			messageView.setText(Html.fromHtml(intent.getStringExtra(EXTRA_MESSAGE_TEXT), null, tagHandler));
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
	
			if (intent.hasExtra(EXTRA_MESSAGE_BACKGROUND_COLORS))
			{
				int[] bgColorInts = intent.getIntArrayExtra(EXTRA_MESSAGE_BACKGROUND_COLORS);
				setBackgroundColors(messageView, bgColorInts);
			}
	
			/** Set message of opt in screen and show the dialog to display it.
			 * EXTRA_MESSAGE_TEXT is parsed as HTML and shown in a text view whose
			 * movement method makes embedded links clickable; the view is then
			 * passed to the dialog via the setView method.
			 */
			optInDialog.setView(messageView);
	
			// AlertDialog buttons exist only once the dialog is created, so button colors are
			// applied after show().
			optInDialog.show();
	
			/** Change the button colors */
			if (intent.hasExtra(EXTRA_ALLOW_BUTTON_BACKGROUND_COLORS))
			{
				View button_opt_in = optInDialog.getButton(DialogInterface.BUTTON_POSITIVE);
				int[] bgColorInts = intent.getIntArrayExtra(EXTRA_ALLOW_BUTTON_BACKGROUND_COLORS);
				setBackgroundColors(button_opt_in, bgColorInts);
			}
	
			if (intent.hasExtra(EXTRA_DISALLOW_BUTTON_BACKGROUND_COLORS))
			{
				View button_opt_out = optInDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				int[] bgColorInts = intent.getIntArrayExtra(EXTRA_DISALLOW_BUTTON_BACKGROUND_COLORS);
				setBackgroundColors(button_opt_out, bgColorInts);
			}
		}
	};
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Guards against reporting the display again each time the activity returns to the
		// foreground; the flag is per instance.
		if (!started)
		{
			started = true;
			pcSingleton.onNotificationDisplayed(getIntent());
		}
	};
	
	@Override
	protected void onSaveInstanceState(Bundle state)
	{
		super.onSaveInstanceState(state);
		// Read back in onCreate to decide whether a recreated instance is too old.
		state.putLong("timestamp", SystemClock.elapsedRealtime());
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Any button other than positive counts as opting out. Cancelling is disabled, so in
		// practice this is the negative button.
		boolean optInStatus = (which == DialogInterface.BUTTON_POSITIVE);
		
		// Create a new response object
		Intent intent = getIntent();
		OptInResponse response = new OptInResponse
		(
			optInStatus,
			intent.getStringExtra(EXTRA_SERVER_CONTEXT)
		);
	    // Reads the opt-in state before setOptInResponse runs, so the counts recorded are those at
	    // the time of the click.
	    response.setSource(OptInResponse.SOURCE_DIALOG, pcSingleton.getOptInState());

	    // Set opt-in response
	    pcSingleton.setOptInResponse(response);
		
	    pcSingleton.onOptInDialogDismissed(response);

		pcSingleton.onNotificationClosed(intent);

		finish();
	}

	/** Set background to a solid color or a gradient depending on the
	 * number of ints in colors. One int indicates a solid color,
	 * more than one indicate a top-to-bottom gradient.
	 */
	@SuppressWarnings("deprecation")
	private static void setBackgroundColors(View view, int[] colors)
	{
		if (colors.length == 1)
		{
			view.setBackgroundColor(colors[0]);
		}
		else
		{
			// Two or more colors are spread evenly from top to bottom, e.g. {red, blue} fades from
			// red at the top to blue at the bottom. setBackgroundDrawable works on all API levels,
			// whereas setBackground needs API 16.
			view.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
		}
	}
}
