/*
 * Handles declining the sign-in prompt: records the refusal and, on the first decline only, tells
 * the player where to opt in later.
 */
package com.solrania.shakytower.ads;

import android.content.DialogInterface;

import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class NegativeButtonListener implements DialogInterface.OnClickListener {
	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		PlayerProfile.getInstance().setFacebookAgreed(false);
		if (!PlayerProfile.getInstance().isFacebookAsked()) {
			DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game.getActivity(), "", 
					"You can always click on the icon in the bottom of main menu if you want to use OpenFeint in the future",
					R.drawable.feint_logo_icon));
		}
		// Marked after the check above, so the hint dialog appears only on the first decline.
		PlayerProfile.getInstance().setFacebookAsked();
	}
}
