/*
 * Credits a purchased or redeemed pack on the UI thread, posted by ShopDialogs.notifyPurchased. It
 * adds the pack's stars to the player profile, shows a SUCCESS dialog and refreshes whichever of
 * two scenes is on screen.
 */
package com.solrania.shakytower.shop;

import android.app.Activity;

import com.solrania.core.game.GameScene;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.screens.ProfileScene;
import com.solrania.shakytower.scenario.screens.WorldSelectionScene;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class PurchaseSuccessRunnable implements Runnable
{
    private final StarsPack starsPack;
    private final Activity activity;

    PurchaseSuccessRunnable(StarsPack starsPack, Activity activity) {
        this.starsPack = starsPack;
        this.activity = activity;
    }

    public final void run() {
        // Stars are added before the scenes are refreshed, so the total read from the profile
        // already includes them.
        PlayerProfile.getInstance().addEarnedVirtualMoney(this.starsPack.getStarsAmount());
        String s;
        // The promo pack gets its own message; every other pack is named by its title.
        if (StarsPack.PROMO_PACK == this.starsPack) {
            s = "The promo pack has been added to your account.\n\nEnjoy! :)";
        }
        else {
            s = "The item '" + this.starsPack.getTitle() + "' has been successfully purchased.\n\nEnjoy! :)";
        }
        DialogUtils.showDialog(DialogUtils.createDialog(this.activity, "SUCCESS", s, this.starsPack.getIconResId()));
        final GameScene scene = STActivity.game.getScene();
        if (scene instanceof WorldSelectionScene) {
            ((WorldSelectionScene)scene).onRewardEarned(PlayerProfile.getInstance().getVirtualMoney());
        }
        else if (scene instanceof ProfileScene) {
            ((ProfileScene)scene).refreshSummary();
        }
    }
}
