package com.zalnonor.wasabi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import syvino.core.util.KeyEventUtils;

import java.util.Date;

/**
 * Abstract class which constructs and instantiates a webview
 *
 */
abstract class WebViewDialog extends Dialog implements DialogInterface.OnKeyListener {

    private boolean isValid;
    protected final static long KEY_REPEAT_INTERVAL = 200;
    protected Date lastKeyPressDate;
    protected WrappedWebView dialogWebView;

    /**
     * Initializes this dialog with no selected theme
     */
    public WebViewDialog(Context context) {
        super(context);
        this.isValid = true;
    }

    /**
     * Initializes this dialog with a selected them
     */
    public WebViewDialog(Context context, int theme) {
        super(context, theme);
        this.isValid = true;
    }

    public WebViewDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.isValid = true;
    }

    /**
     * Returns whether the dialog is valid. It becomes invalid once dismissed with the back key
     * @return valid
     */
    public boolean getIsValid() {
        return isValid;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // ignore back presses repeated within KEY_REPEAT_INTERVAL
            if ((null == this.lastKeyPressDate) || (KEY_REPEAT_INTERVAL <= (new Date().getTime() - this.lastKeyPressDate.getTime()))) {
                this.lastKeyPressDate = new Date();
            } else {
                this.lastKeyPressDate = new Date();
                return false;
            }

            if ((event.getAction() != KeyEvent.ACTION_DOWN) || (event.getRepeatCount() > 0) || KeyEventUtils.isFiltered(event)) {
                return false;
            }

            if (this.dialogWebView.canGoBack()) {
                this.dialogWebView.goBack();
                return true;
            } else {
                //remove the dialog
                dismiss();
                isValid = false;
                return true;
            }
        }

        return false;
    }

    @Override
    public void onStop() {
        if (dialogWebView != null) {
            dialogWebView.destroy();
            dialogWebView = null;
        }
        super.onStop();
    }
}
