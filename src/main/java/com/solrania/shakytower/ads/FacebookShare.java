/*
 * Drives Facebook sharing and the like-page reward. shareOnFacebook creates the session on first
 * use, then either authorizes with FacebookPublishListener or, once permissionGranted is set,
 * calls postToWall. postToWall requests the user's profile and lets FacebookWallPost build and
 * publish the post. The activity must pass its results to forwardActivityResult for authorization
 * to finish. Separately, openFacebookPage sets awaitingFacebookReturn, and
 * rewardAfterFacebookReturn turns that flag into a one-time star reward.
 */
package com.solrania.shakytower.ads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.net.async.AsyncRequester;
import com.net.async.HttpRequester;
import com.net.async.DialogListener;
import com.solrania.core.util.WebLauncher;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.scenario.utils.ShareMessage;

public final class FacebookShare
{
    private static String appId = "YOUR_FACEBOOK_APP_ID";
    /**
     * Created by shareOnFacebook and then reused; postToWall and PublishStreamRunnable assume it
     * is non-null.
     */
    static HttpRequester session;
    static DialogListener listener = new FacebookShareListener();;
    /**
     * Set and cleared by the listeners and FacebookWallPost; false sends the next share through
     * authorization.
     */
    static boolean permissionGranted = false;
    private static boolean awaitingFacebookReturn = false;
    private static String facebookSite;
    /**
     * FacebookWallPost replaces this text in the post title and description with the user's first
     * name.
     */
    public static String firstNamePlaceholder = "<first_name>";

    static void postToWall(String name, String description, String picture, String link) {
        AsyncRequester requester = new AsyncRequester(session);
        FacebookWallPost post = new FacebookWallPost(name, description, picture, link);
        requester.get("me", post);
    }

    public static void shareOnFacebook(ShareMessage shareMessage) {
        String name = shareMessage.title;
        String description = shareMessage.message;
        String picture = shareMessage.imageUrl;
        String link = shareMessage.marketUrl;
        if (session == null) {
            session = new HttpRequester(appId);
            session.d();
        }
        
        if (!permissionGranted) {
        	session.authorize(STActivity.game.getActivity(),
                new String[]{"publish_stream"},
                new FacebookPublishListener(name, description, picture, link));
        } else {
        	postToWall(name, description, picture, link);
        }
    }

    public static void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (session != null)
        {
            session.authorizeCallback(requestCode, resultCode, data);
        }
    }

    public static void showThanksDialog() {
        DialogUtils.showDialog(DialogUtils.createDialog(STActivity.getActivity(), "Thank you", "You got 3 free Stars, enjoy!", R.drawable.stars_pack_3));
    }

    public static Dialog createFacebookDialog() {
    	PlayerProfile.getInstance().incrementFbPrompt();
        AlertDialog dialog = null;
        // The count is incremented first, so the prompt appears when the stored count becomes 2 or
        // 9 and the bonus is unclaimed. Every other call returns null, which callers must handle.
        if ((PlayerProfile.getInstance().getFbPromptCount() == 2 ||
        		PlayerProfile.getInstance().getFbPromptCount() == 9) && !PlayerProfile.getInstance().isFbBonus()) {
            OpenFacebookPageListener openListener = new OpenFacebookPageListener();
            DismissDialogListener dismissListener = new DismissDialogListener();
            dialog = DialogUtils.createCustomDialog(
                    STActivity.getActivity(),
                    "",
                    "Like our Facebook page\nand get 3 free Stars!\n\nYou can get more free Stars there. Thanks :)",
                    R.drawable.fb3stars,
                    "Open page now", openListener, "No, thanks", dismissListener);
        }
        return dialog;
    }

    public static void rewardAfterFacebookReturn() {
        if (awaitingFacebookReturn && !PlayerProfile.getInstance().isFbBonus()) {
            STActivity.game.getActivity().runOnUiThread(new ClaimFreeStarsRunnable());
        }
        // Cleared even when no reward is posted, so only the first return after openFacebookPage
        // can pay out.
        awaitingFacebookReturn = false;
    }

    public static void openFacebookPage() {
        awaitingFacebookReturn = true;
        if (facebookSite == null) {
            facebookSite = STActivity.getActivity().getString(R.string.fbsite);
        }
        Analytics2.trackMenuView("about/facebook");
        WebLauncher.openUrl("http://" + facebookSite);
    }

}
