/*
 * Handles a tap on a row of the stars package chooser, where which is the row position and indexes
 * the same packs array as the adapter. When offline, only an error dialog is shown. FREE_PACK is
 * only logged, DUMMY is ignored, and any other pack except PROMO_PACK goes to MarketBilling for
 * purchase. PROMO_PACK opens a one-line code entry dialog whose show, dismiss and cancel listeners
 * open the keyboard, redeem the code and restore the keyboard mode.
 */
package com.solrania.shakytower.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.network.NetworkUtil;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.Analytics;
import com.solrania.shakytower.ads.MarketBilling;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class PackClickListener implements DialogInterface.OnClickListener
{
    private final StarsPack[] packs;
    private final Activity activity;

    PackClickListener(StarsPack[] array, Activity activity)
    {
        this.packs = array;
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialogInterface, final int which)
    {
        // The network check comes first, so no branch below runs without a connection.
        if (NetworkUtil.isOnline()) {
            final StarsPack starsPack = this.packs[which];
            switch (starsPack) {
                case FREE_PACK:
                    Analytics.openFreePack();
                    break;
                case DUMMY: {
                    break;
                }
                case PROMO_PACK:
                    // Devices below SDK level 6 and players who already used a code get an error
                    // and no entry dialog.
                    if (Build.VERSION.SDK_INT < 6) {
                        ShopDialogs.showError(this.activity, "We are sorry but the promo codes are available only for devices with Android 2.0.1 or higher.");
                        break;
                    }
                    if (PlayerProfile.getInstance().isPromoCodeUsed()) {
                        ShopDialogs.showError(this.activity, "You have already used your promo code. Each user is eligible for one code only.");
                        break;
                    }
                    final Activity activity = this.activity;
                    // The mode is reset to always hidden by the dismiss and cancel listeners.
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                    final LinearLayout linearLayout = new LinearLayout(activity.getApplicationContext());
                    linearLayout.setGravity(Gravity.CENTER);
                    // Padding of 50 dp on each side, 10 dp on top and 5 dp at the bottom,
                    // converted to pixels by truncation.
                    linearLayout.setPadding((int) (50.0f * SceneRenderer.screenDensity), (int) (10.0f * SceneRenderer.screenDensity), (int) (50.0f * SceneRenderer.screenDensity), (int) (5.0f * SceneRenderer.screenDensity));
                    final EditText editText = new EditText(activity.getApplicationContext());
                    editText.setLines(1);
                    // Codes are capped at 9 characters; the field accepts no longer input.
                    editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) } );
                    editText.setGravity(Gravity.CENTER);
                    // Typed letters are capitalised and suggestions are turned off.
                    editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    linearLayout.addView(editText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The keyboard service comes from the game activity, while the dialog is built
                    // on this listener's activity.
                    final InputMethodManager inputMethodManager = (InputMethodManager)STActivity.game.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    final AlertDialog viewDialog = DialogUtils.createViewDialog(activity, "Enter promo code", linearLayout);
                    // Cancelable, so back can close the dialog, which calls PromoCancelListener.
                    viewDialog.setCancelable(true);
                    viewDialog.setOnShowListener(new ShowKeyboardListener(inputMethodManager, editText));
                    viewDialog.setOnDismissListener(new PromoDismissListener(activity, editText));
                    viewDialog.setOnCancelListener(new PromoCancelListener(activity));
                    DialogUtils.showDialog(viewDialog);
                    break;
                default:
                    // All remaining packs are paid items handed to the market billing flow.
                    MarketBilling.purchaseItem(starsPack);
                    break;
            }
        }
        else {
            DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game.getActivity(), "ERROR", "You are not connected to the internet. Please go to your phone settings, turn network connection on and try again."));
        }
    }
}
