/*
 * Forces the soft keyboard open for the promo code field as soon as the dialog shows.
 * PackClickListener first sets the window's soft input mode to unspecified so the keyboard can
 * appear.
 */
package com.solrania.shakytower.shop;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardListener implements DialogInterface.OnShowListener
{
    private final InputMethodManager inputMethodManager;
    private final EditText editText;

    ShowKeyboardListener(final InputMethodManager inputMethodManager, final EditText editText) {
        this.inputMethodManager = inputMethodManager;
        this.editText = editText;
    }

    public final void onShow(final DialogInterface dialogInterface) {
        this.inputMethodManager.showSoftInput(this.editText, InputMethodManager.SHOW_FORCED);
    }
}
