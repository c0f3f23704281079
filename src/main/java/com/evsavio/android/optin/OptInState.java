package com.evsavio.android.optin;

/**
 * The opt-in state of this device as the prompts read it.
 */
public interface OptInState
{
	boolean getHasOptedIn();

	boolean getHasOptedOut();

	boolean getHasResponded();

	OptInResponse getResponse();

	OptInResponse peekRejectionHistory();

	int getDisplayCount();

	int getLaunchesSinceLastDisplay();

	int getDismissalCount();

	OptIn getPendingOptInPrompt();
}
