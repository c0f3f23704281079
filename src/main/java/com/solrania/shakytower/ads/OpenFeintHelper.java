/*
 * Starts the OpenFeint SDK according to the player's stored consent flags, and builds the consent
 * prompt. init runs its body at most once per process, and only when PlayerProfile reports
 * agreement or that the player was never asked. Agreement starts the SDK with a sync callback,
 * while never-asked starts it with an offline callback. getUserId calls init itself, so callers
 * need no set-up call before reading the current user's id.
 */
package com.solrania.shakytower.ads;

import android.app.AlertDialog;
import android.app.Dialog;

import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public final class OpenFeintHelper {
    /**
     * Shared by all calls; once true, later init calls do nothing.
     */
    static boolean initialized = false;

    public static void init() {
        // A player who was asked and did not agree fails both tests, so the flag stays false and a
        // later call checks the profile again.
        if (!initialized &&
                (PlayerProfile.getInstance().isFacebookAgreed() ||
                        !PlayerProfile.getInstance().isFacebookAsked())) {
            /* init OpenFeint SDK if we haven't initialized it before and user agreed to use it OR if user has never been asked */

            Map<String, Object> OpenFeintSettings = new HashMap<String, Object>();

            OpenFeintSettings.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");

            com.openfeint.api.OpenFeintSettings dashboardParams = new com.openfeint.api.OpenFeintSettings("ShakyTower",
                    "YOUR_PRODUCT_KEY", "YOUR_PRODUCT_SECRET", "YOUR_APP_ID",
                    OpenFeintSettings);

            // Set before the SDK calls, so the body is not entered again even if those calls
            // throw.
            initialized = true;

            if (PlayerProfile.getInstance().isFacebookAgreed()) {
            /* the user agreed to use OpenFeint */
                com.openfeint.internal.OpenFeintInternal.initialize(STActivity.getActivity(), dashboardParams, new OpenFeintSyncCallback());

                com.openfeint.internal.OpenFeintInternal openFeint = com.openfeint.internal.OpenFeintInternal.getInstance();
                if (openFeint != null) {
                    openFeint.a(false);
                }

            } else if (!PlayerProfile.getInstance().isFacebookAsked()) {
            /* the user has never been asked about OpenFeint */
                com.openfeint.internal.OpenFeintInternal.initialize(STActivity.getActivity(), dashboardParams, new OpenFeintOfflineCallback());
            }
        }
    }

    public static Dialog createOpenFeintDialog(boolean check_need, boolean show) {
        AlertDialog dialog = null;

        // Returns null only when the caller asks for the check and the player was already asked;
        // with check_need false the dialog is always built.
        if (!(check_need && PlayerProfile.getInstance().isFacebookAsked())) {
            PositiveButtonListener positiveListener = new PositiveButtonListener();
            NegativeButtonListener negativeListener = new NegativeButtonListener();

            dialog = DialogUtils.createCustomDialog(STActivity.game.getActivity(),
                    "",
                    "OpenFeint gives you online achievements, leaderboards, friends and much more!\n\n"
                            +
                            "Do you want to use OpenFeint?\n(recommended)",
                    R.drawable.feint_logo_small,
                    "Yes, go OpenFeint!",
                    positiveListener,
                    "Maybe later",
                    negativeListener);

            if (show) {
                DialogUtils.showDialog(dialog);
            }
        }

        return dialog;
    }

    public static String getUserId() {
        OpenFeintHelper.init();

        com.openfeint.internal.OpenFeintInternal openFeint = com.openfeint.internal.OpenFeintInternal.getInstance();

        // Falls back to an empty string when there is no SDK instance or no current user.
        return (openFeint != null ? (openFeint.getCurrentUser() != null ? openFeint.getCurrentUser().a : "") : "");
    }
}
