/*
 * Records that the player accepted the prompt, then either calls into the already initialized
 * OpenFeint instance or starts initialization.
 */
package com.solrania.shakytower.ads;

import android.content.DialogInterface;

import com.solrania.shakytower.PlayerProfile;

final class PositiveButtonListener implements DialogInterface.OnClickListener {
	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		PlayerProfile.getInstance().setFacebookAsked();
		PlayerProfile.getInstance().setFacebookAgreed(true);
		if (OpenFeintHelper.initialized) {
			final com.openfeint.internal.OpenFeintInternal openFeint = com.openfeint.internal.OpenFeintInternal.getInstance();
			// The internal instance is checked for null before a(false) is called; initialization
			// is not retried on this path.
			if (openFeint != null) {
				openFeint.a(false);
			}
		} else {
			OpenFeintHelper.init();
		}
	}
}
