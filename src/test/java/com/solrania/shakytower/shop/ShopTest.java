/*
 * Robolectric tests of the shop's two ways of spending and gaining currency: a shop item's buy
 * button and the store's purchase callback. Before each test a new game process and a launched
 * activity are built, and the main looper is idled after each action so that posted dialogs and
 * profile changes have run before the checks. Dialog text is read by walking the latest alert
 * dialog's view tree.
 */
package com.solrania.shakytower.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrania.core.googleiap.ObserverRegistry;
import com.solrania.core.googleiap.PurchaseState;
import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.TestGame;
import com.solrania.shakytower.scenario.utils.ShopItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQueuedGLSurfaceView.class)
public class ShopTest {
    private Activity activity;
    private PlayerProfile profile;

    @Before
    public void start() throws Exception {
        // The profile is fetched only after the activity is set up and the looper idled, so it is
        // the instance that this launch left.
        TestGame.newProcess();
        activity = Robolectric.buildActivity(STActivity.class).setup().get();
        idle();
        profile = PlayerProfile.getInstance();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper; without it a click that posts its dialog would
        // leave nothing for lastDialogText to read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text the last dialog shows. */
    public static String lastDialogText() {
        final StringBuilder text = new StringBuilder();
        // Fails with a NullPointerException if no alert dialog has been shown yet, because
        // getLatestAlertDialog then gives null.
        collect(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Depth-first, in child order, one line per TextView; buttons are TextViews, so their labels
     * are included too.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @Test
    public void buyingAnItemNeedsItsCoins() {
        // Indexes the list by the enum's ordinal, so the profile's item list must keep
        // ShopItemType's order.
        final ShopItem item = profile.getShopItems().get(ShopItemType.BUBBLE_LEVEL_EXTENDED.ordinal());
        // Starts unowned whatever an earlier run saved.
        item.resetOwned();
        // Takes the item view's third child as its buy button; a layout change breaks this cast.
        final Button buy = (Button) new ShopItemView(activity, item).getChildAt(2);
        // Adds the difference so the balance becomes one coin short of the price, e.g. price 250
        // with 40 coins adds 209 and leaves 249; the delta is negative when the player already has
        // more.
        profile.addCoins(item.getPrice() - 1 - profile.getCoins());
        // Snapshot used to check that the purchase also costs two stars.
        final int stars = profile.getVirtualMoney();
        try {
            buy.performClick();
            idle();
            assertTrue(lastDialogText().contains("You need 250 coins"));
            assertEquals(0, item.getOwned());
            assertEquals(249, profile.getCoins());

            // Exactly the price: the purchase takes every coin.
            profile.addCoins(1);
            buy.performClick();
            idle();
            assertEquals(1, item.getOwned());
            assertEquals(0, profile.getCoins());
            assertEquals(stars - 2, profile.getVirtualMoney());
        } finally {
            // Restored even when an assertion fails, so no later test sees the item owned.
            item.resetOwned();
        }
    }

    @Test
    public void aCancelledPurchaseAddsNoStars() {
        final int stars = profile.getVirtualMoney();
        // A cancelled response for a star pack must report the cancellation and leave the star
        // balance untouched.
        ObserverRegistry.purchaseResponse(PurchaseState.CANCELED, "pack_small_4", 0);
        idle();
        assertTrue(lastDialogText().contains("CANCELLED"));
        assertEquals(stars, profile.getVirtualMoney());
    }
}
