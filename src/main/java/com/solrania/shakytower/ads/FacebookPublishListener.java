/*
 * Authorization callback that shareOnFacebook passes to session.authorize. It keeps the post
 * fields, so a successful authorization can set permissionGranted and post the same content
 * through postToWall. An error clears the flag, so the next share asks for authorization again,
 * and shows the error in a dialog. Cancelling changes nothing.
 */
package com.solrania.shakytower.ads;

import android.os.Bundle;

import com.net.async.DialogError;
import com.net.async.DialogListener;
import com.net.async.ApiException;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.utils.DialogUtils;

// Publish post
final class FacebookPublishListener implements DialogListener {
    private final String name;
	private final String description;
	private final String picture;
	private final String link;

	FacebookPublishListener(String name, String description, String picture, String link) {
		this.name = name;
		this.description = description;
		this.picture = picture;
		this.link = link;
	}
	
    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle values) {
    	FacebookShare.permissionGranted = true;
    	FacebookShare.postToWall(name, description, picture, link);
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
