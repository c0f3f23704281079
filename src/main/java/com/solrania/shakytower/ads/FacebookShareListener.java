/*
 * Callback for the stream.publish dialog, used as FacebookShare.listener by PublishStreamRunnable.
 * Completion and cancel do nothing. Either error kind clears permissionGranted, so the next share
 * authorizes again, and shows the error text in a dialog.
 */
package com.solrania.shakytower.ads;

import android.os.Bundle;

import com.net.async.DialogError;
import com.net.async.DialogListener;
import com.net.async.ApiException;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class FacebookShareListener implements DialogListener {
    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle values) {
    }

    @Override
    public void onFacebookError(ApiException e) {
    	FacebookShare.permissionGranted = false;
        DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game.getActivity(), "Facebook error", e.getDetail()));
    }

    @Override
	public void onError(DialogError e) {
    	FacebookShare.permissionGranted = false;
		DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game.getActivity(), "Facebook error", e.getLocalizedMessage()));
	}
}
