/*
 * Static entry points for the shop's dialogs: the stars package chooser, promo code redemption,
 * purchase, cancel and refund notices, shortage messages and a queue of item offers. Billing
 * notices are wrapped in runnables and posted with runOnUiThread. The offer queue lives in one
 * static field that prepareLevelQueue sets and clearOffer empties. The other offer methods check
 * that field for null before using it.
 */
package com.solrania.shakytower.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.pelvaza.client.GiftCodeManager;
import com.solrania.core.util.StringUtils;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.Analytics;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.scenario.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class ShopDialogs {

    /**
     * Offer queue built by the last prepareLevelQueue that found items, or null before that or
     * after clearOffer.
     */
    private static LevelUnlockQueue activeOffer;

    public static void showPackChooser() {
        showPackChooser(STActivity.game.getActivity());
    }

    public static void showPackChooser(final Activity parentActivity) {
        // The enum's values, in declaration order, serve both as the adapter's items and as the
        // click listener's lookup table, so a row position maps to the same pack in both.
        final StarsPack[] packs = StarsPack.values();
        final PackAdapter starsPackAdapter = new PackAdapter(parentActivity, packs, packs);

        final AlertDialog.Builder starsPackDialog = new AlertDialog.Builder(parentActivity);
        starsPackDialog.setCustomTitle(DialogUtils.createTitleLayout(parentActivity.getApplicationContext(), "Choose stars package", 0, 28, false));
        starsPackDialog.setAdapter(starsPackAdapter, new PackClickListener(packs, parentActivity));

        final AlertDialog dialog = starsPackDialog.create();
        DialogUtils.showDialog(dialog);
    }

    /**
     * Runs from the promo dialog's dismiss listener. It checks for an account name and a non-empty
     * code, shows a progress dialog around the redeem call, and maps the returned string to
     * success or an error.
     */
    static void redeemPromoCode(final Activity activity, final String promoCode) {
        GiftCodeManager.initialize(STActivity.game.getActivity().getApplicationContext());
        // An empty account name and an empty code each stop here with their own message.
        if (GiftCodeManager.getAccountName().equals("")) {
            showError(activity, "Sorry, we cannot determine your primary Google account. Promo code can't be used");
            return;
        }
        if (promoCode.equals("")) {
            showError(activity, "Promo code is empty. Please enter a promo code");
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Validating promo code. Please wait...");
        progressDialog.setCancelable(false);
        DialogUtils.showDialog(progressDialog);
        // An "OK" result with gift state 1 credits the promo pack and "OK" with any other state is
        // reported as a wrong code. An empty result is treated as a network error, and anything
        // else is shown as a server error.
        final String result = GiftCodeManager.redeem(promoCode);
        progressDialog.dismiss();
        if (result.equals("OK")) {
            if (GiftCodeManager.getGiftState() == 1) {
                // The code is marked used before crediting and the profile is saved afterwards; on
                // the UI thread runOnUiThread runs the success runnable at once, so the save
                // includes the added stars.
                PlayerProfile.getInstance().setPromoCodeUsed();
                notifyPurchased(activity, StarsPack.PROMO_PACK);
                PlayerProfile.getInstance().save();
            }
            else {
                showError(activity, "Incorrect promo code");
            }
        }
        else if (result.equals("")) {
            showError(activity, "There was a network error. Please try again later");
        }
        else {
            showError(activity, "Server error: " + result);
        }
    }

    static void showError(final Activity activity, final String message) {
        // Every error uses the ERROR title and the stars_pack_25 drawable as its icon.
        DialogUtils.showDialog(DialogUtils.createDialog(activity, "ERROR", message, R.drawable.stars_pack_25));
    }

    public static void notifyPurchased(final Activity activity, final StarsPack starsPack) {
        activity.runOnUiThread(new PurchaseSuccessRunnable(starsPack, activity));
    }

    public static void notifyCancelled(final Activity activity, final StarsPack starsPack) {
        activity.runOnUiThread(new PurchaseCancelledRunnable(starsPack, activity));
    }

    public static void notifyRefunded(final Activity activity, final StarsPack starsPack, final long time) {
        activity.runOnUiThread(new RefundRunnable(time, starsPack, activity));
    }

    /**
     * Builds the offer queue from the profile's shop items. An item is a candidate only if its
     * type is offerable, isPflexBonusUnlocked is false for it, it is not maxed, and it is not the
     * level unlock.
     */
    public static void prepareLevelQueue() {
        final ArrayList<ShopItem> candidates = new ArrayList<ShopItem>();
        final ArrayList<ShopItem> shopItems = PlayerProfile.getInstance().getShopItems();
        final PlayerProfile playerProfile = PlayerProfile.getInstance();
        for (final ShopItem item : shopItems) {
            if (item.getType().isOfferable()) {
                if (!playerProfile.isPflexBonusUnlocked(item) && !item.isMaxed()) {
                    if (item.getType() != ShopItemType.NEXT_LEVEL_UNLOCK) {
                        candidates.add(item);
                    }
                }
            }
        }
        final ArrayList<ShopItem> affordable = new ArrayList<ShopItem>();
        final ArrayList<ShopItem> lackingStars = new ArrayList<ShopItem>();
        final ArrayList<ShopItem> lackingCoins = new ArrayList<ShopItem>();
        for (final ShopItem item : candidates) {
            // Example: with 500 coins and 10 stars, an item priced 300 with value 12 lands in
            // lackingStars, and an item priced 600 lands in lackingCoins whatever its value.
            if (item.getPrice() <= playerProfile.getCoins()) {
                if (item.getValue() <= playerProfile.getVirtualMoney()) {
                    affordable.add(item);
                } else {
                    lackingStars.add(item);
                }
            } else {
                lackingCoins.add(item);
            }
        }
        // The level unlock goes first, then affordable items, then the rest
        final ArrayList<ShopItem> dialogQueue = new ArrayList<ShopItem>();
        if(LevelManager.findFirstLockedLevel() != null)
        {
            // The level unlock item is fetched at its enum ordinal, so the profile list must hold
            // items in ShopItemType order; it is added only while some level is still locked.
            dialogQueue.add(shopItems.get(ShopItemType.NEXT_LEVEL_UNLOCK.ordinal()));
        }
        // Each group is shuffled on its own, so order is random within a group while the groups
        // keep their fixed sequence.
        Collections.shuffle(affordable);
        dialogQueue.addAll(affordable);
        Collections.shuffle(lackingStars);
        dialogQueue.addAll(lackingStars);
        Collections.shuffle(lackingCoins);
        dialogQueue.addAll(lackingCoins);
        // With an empty queue, activeOffer keeps whatever offer it held before.
        if (dialogQueue.size() > 0) {
            (ShopDialogs.activeOffer = new LevelUnlockQueue(dialogQueue)).show();
        }
    }

    static void clearOffer() {
        activeOffer = null;
    }


    public static boolean isOfferReady() {
        // True only while an offer exists and reports itself showing.
        return activeOffer != null && activeOffer.isShowing();
    }

    public static void hideOffer() {
        if (activeOffer != null) {
            // Only reports the offer as hidden to Analytics; the field stays set.
            Analytics.setOfferVisible(false, activeOffer);
        }
    }

    public static void showNotEnoughMoney(final int coins) {
        DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game.getActivity(), "Not enough money!", new StringBuilder().append("You need ").append(StringUtils.formatNumber(coins)).append(" coins to buy this item.\nFinish some levels and come back.\n\nYou can also exchange stars for coins.").toString(), R.drawable.money));
    }

    public static void showNotEnoughStars(final int stars) {
        final NoOpClickListener laterListener = new NoOpClickListener();
        final ReopenPackListener getStarsListener = new ReopenPackListener();
        // A count of 1 or less keeps the singular, so 1 gives "You need 1 star to get this item."
        // and 3 gives "3 stars".
        String s = "You need " + stars + " star";
        if (stars > 1) {
            s += "s";
        }
        // The "OK, later" button does nothing and "Get stars now!" reopens the package chooser.
        DialogUtils.showDialog(DialogUtils.createCustomDialog(STActivity.game.getActivity(), "Not enough stars!", s + " to get this item.", R.drawable.vcurrency, "OK, later", laterListener, "Get stars now!", getStarsListener));
    }

    public static void updateOffer(final int current, final int target) {
        if (ShopDialogs.activeOffer != null) {
            ShopDialogs.activeOffer.updateCounters(current, target);
        }
    }
}
