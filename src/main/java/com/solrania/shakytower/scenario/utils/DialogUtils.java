/*
 * Builds the game's AlertDialogs, each with an optional custom title row made of an icon and text.
 * The public create methods choose the listener, cancelability and an optional ShareMessage. Four
 * of them funnel into buildDialog, which assembles the content view, adds the OK button and swaps
 * in the custom title; createViewDialog, createConfirmDialog and createCustomDialog assemble their
 * dialogs directly. Sizes are given in density-independent units and multiplied by
 * SceneRenderer.screenDensity, so 4 units at density 1.5 become 6 pixels. Dialogs are only created
 * here; showDialog displays them.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.full.R;

/**
 * Provides collection of dialog builders.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Default title: 36 dip text with the divider strip below it.
     */
    private static LinearLayout createTitleLayout(Context context,
                                                  String title, int icon) {
        return createTitleLayout(context, title, icon, 36, true);
    }

    /**
     * Stacks a centered row, holding an optional icon and then the title text, inside a vertical
     * container. With background true, a translucent white strip is added under the row as a
     * divider.
     */
    public static LinearLayout createTitleLayout(Context context,
                                                 String title, int icon, int textSize, boolean background) {
        LinearLayout container = new LinearLayout(context);

        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        LinearLayout titleCenter = new LinearLayout(context);
        titleCenter.setPadding((int) (4 * SceneRenderer.screenDensity),
                (int) (4 * SceneRenderer.screenDensity),
                (int) (4 * SceneRenderer.screenDensity),
                (int) (4 * SceneRenderer.screenDensity));

        titleCenter.setOrientation(LinearLayout.HORIZONTAL);
        titleCenter.setGravity(Gravity.CENTER);

        container.addView(titleCenter);

        // An icon of 0 means no image, leaving only the text in the row; the wider right padding
        // separates the icon from the text.
        if (icon != 0) {
            ImageView image = new ImageView(context);
            image.setScaleType(ScaleType.FIT_CENTER);
            image.setImageResource(icon);
            image.setPadding((int) (3 * SceneRenderer.screenDensity),
                    (int) (3 * SceneRenderer.screenDensity),
                    (int) (12 * SceneRenderer.screenDensity),
                    (int) (3 * SceneRenderer.screenDensity)
            );

            titleCenter.addView(image);
        }

        TextView tv = new TextView(context);
        tv.setText(title);
        // Text size is in dip, so the platform scales it rather than screenDensity.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFFFFFFFF);
        Fonts.applyFont(tv);

        titleCenter.addView(tv);

        if (background) {
            LinearLayout layout = new LinearLayout(context);

            layout.setPadding((int) (10 * SceneRenderer.screenDensity),
                    (int) (10 * SceneRenderer.screenDensity),
                    (int) (10 * SceneRenderer.screenDensity),
                    (int) (10 * SceneRenderer.screenDensity)
            );

            layout.setBackgroundColor(
                    Color.argb(150, 255, 255, 255)
            );

            // The width is 250 density-scaled units, but the height of 1 is in raw pixels, so the
            // strip stays one pixel thick at every density.
            container.addView(layout,
                    (int) (250 * SceneRenderer.screenDensity),
                    1
            );
        }

        return container;
    }

    /**
     * Shared body for the message dialogs: centered 15 dip white text with 8 units of padding.
     */
    private static View createMessageView(Context context, String message) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(message);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setPadding((int) (8 * SceneRenderer.screenDensity),
                (int) (8 * SceneRenderer.screenDensity),
                (int) (8 * SceneRenderer.screenDensity),
                (int) (8 * SceneRenderer.screenDensity)
        );
        return tv;
    }

    /**
     * No icon and no share row; the call goes through buildShareDialog, so the dialog is not
     * cancelable and OK only dismisses it.
     */
    public final static AlertDialog createDialog(Activity activity, String title, String message) {
        return createDialog(activity, title, message, 0);
    }

    public final static AlertDialog createShareDialog(Activity activity, String title, String message, int icon, ShareMessage msg) {
        return buildShareDialog(activity, title, message, icon, msg);
    }

    /**
     * Same as the share variant with a null ShareMessage, which makes buildDialog use the plain
     * message view.
     */
    public final static AlertDialog createDialog(Activity activity, String title, String message, int icon) {
        return buildShareDialog(activity, title, message, icon, null);
    }

    /**
     * The only buildDialog path that is cancelable; the caller's listener handles OK.
     */
    public final static AlertDialog createDialog(Activity activity, String title, String message,
                                                 DialogInterface.OnClickListener listener) {
        return buildDialog(activity, title, message, 0, null, listener, true);
    }

    private final static AlertDialog buildShareDialog(Activity activity, String title, String message,
                                                      int icon,
                                                      ShareMessage msg) {
        // OK runs a no-op listener and cancelable is false, so pressing OK is what closes these
        // dialogs.
        DialogInterface.OnClickListener listener = new NoOpDialogClickListener();

        return buildDialog(activity, title, message, icon, msg, listener, false);
    }

    /**
     * Content is either the message alone or, when msg is given, the message above a share row.
     * Title, cancelability and the OK button go on the builder, and the custom title is applied
     * after create.
     */
    private final static AlertDialog buildDialog(Activity activity, String title, String message,
                                                 int icon,
                                                 ShareMessage msg,
                                                 DialogInterface.OnClickListener listener,
                                                 boolean cancelable) {
        AlertDialog.Builder builder;
        AlertDialog alert;

        builder = new AlertDialog.Builder(activity);
        View content = null;

        if (msg != null) {
            LinearLayout layout = new LinearLayout(activity);
            content = layout;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);

            layout.addView(createMessageView(activity, message));

            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);

            TextView tv = new TextView(activity);
            tv.setGravity(Gravity.CENTER);
            // The share row is a fixed label followed by a 36-unit square image button; a click on
            // the button hands msg to ShareClickListener.
            tv.setText("Click to share it! >>");
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            int p = (int) (2 * SceneRenderer.screenDensity);
            tv.setPadding(p, p, (int) (5 * SceneRenderer.screenDensity), p);

            linearLayout.addView(tv);

            ImageButton ib = new ImageButton(activity);
            int size = (int) (36 * SceneRenderer.screenDensity);
            p = (int) (3 * SceneRenderer.screenDensity);
            // Bottom padding is twice the other sides: 3 units at density 2 gives 6 pixels around
            // and 12 below.
            ib.setPadding(p, p, p, 2 * p);
            ib.setImageResource(R.drawable.fb);
            ib.setScaleType(ScaleType.CENTER_INSIDE);
            ib.setOnClickListener(new ShareClickListener(msg));
            linearLayout.addView(ib, size, size);

            layout.addView(linearLayout);
        } else {
            content = createMessageView(activity, message);
        }

        builder.setView(content);

        builder.setTitle(title)
                .setCancelable(cancelable)
                .setPositiveButton("OK", listener);

        alert = builder.create();

        // The custom title replaces the plain one only when there is text or an icon; an empty
        // title with icon 0 keeps the builder's title. title must not be null, since equals is
        // called on it.
        if (!title.equals("") || icon != 0) {
            alert.setCustomTitle(createTitleLayout(activity, title, icon));
        }

        // Records the activity as owner, so it can be read back later through getOwnerActivity.
        alert.setOwnerActivity(activity);

        return alert;
    }

    /**
     * Wraps a view supplied by the caller. The dialog is not cancelable, and the title row always
     * carries the stars_pack_25 drawable and the divider.
     */
    public final static AlertDialog createViewDialog(Activity activity, String title, View content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(content);

        builder.setTitle(title)
                .setCancelable(false)
                .setPositiveButton("OK", new NoOpDialogClickListenerAlt());

        AlertDialog alert = builder.create();

        if (title.equals("")) {
        }

        alert.setCustomTitle(
                createTitleLayout(activity, title, R.drawable.stars_pack_25));

        alert.setOwnerActivity(activity);

        return alert;
    }

    /**
     * Yes/No dialog with labels taken from string resources. It is not cancelable, so one of the
     * two buttons must be chosen. The custom title with the stop drawable is set on the builder,
     * so it takes precedence over the plain setTitle text.
     */
    public final static AlertDialog createConfirmDialog(Activity activity, String title, String message,
                                                        DialogInterface.OnClickListener positiveListener,
                                                        DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder;
        AlertDialog alert;

        builder = new AlertDialog.Builder(activity);

        View content = createMessageView(activity, message);

        builder.setView(content);

        builder.setCancelable(false)
                .setPositiveButton(R.string.yes, positiveListener)
                .setNegativeButton(R.string.no, negativeListener);

        builder.setTitle(title);
        builder.setCustomTitle(
                createTitleLayout(activity, title, R.drawable.stop)
        );

        alert = builder.create();
        alert.setOwnerActivity(activity);

        return alert;
    }

    /**
     * Creates alert dialog.
     */
    public final static AlertDialog createCustomDialog(Activity activity, String title, String message, int icon, String continueLabel,
                                                       DialogInterface.OnClickListener continueListener,
                                                       String cancelLabel,
                                                       DialogInterface.OnClickListener cancelListener) {
        // Delegates with cancelable false.
        return createCustomDialog(activity, title, message, icon, continueLabel, continueListener, cancelLabel, cancelListener, false);
    }

    /**
     * Creates alert dialog.
     */
    public final static AlertDialog createCustomDialog(Activity activity, String title, String message, int icon, String continueLabel,
                                                       DialogInterface.OnClickListener continueListener,
                                                       String cancelLabel,
                                                       DialogInterface.OnClickListener cancelListener,
                                                       boolean cancelable) {
        // Like createConfirmDialog, but the caller chooses labels, icon and cancelability; the
        // custom title is always used, even for an empty title.
        AlertDialog.Builder builder;
        AlertDialog alert;

        builder = new AlertDialog.Builder(activity);

        View v = createMessageView(activity, message);

        builder.setView(v);

        builder.setCancelable(cancelable)
                .setPositiveButton(continueLabel, continueListener)
                .setNegativeButton(cancelLabel, cancelListener);

        builder.setTitle(title);
        builder.setCustomTitle(createTitleLayout(activity, title, icon));

        alert = builder.create();
        alert.setOwnerActivity(activity);

        return alert;
    }

    /**
     * Shows target dialog.
     */
    public static void showDialog(Dialog dialog) {
        // WindowManager.BadTokenException, thrown when the window token is no longer valid, and
        // NullPointerException, which includes a null dialog, are caught and ignored, so a dialog
        // that cannot be shown fails silently.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        } catch (NullPointerException npe) {
        }
    }

}
