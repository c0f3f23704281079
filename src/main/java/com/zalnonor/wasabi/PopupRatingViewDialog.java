/*
 * Shows a small rating popup with thumbs up and down buttons laid out by TearRatingViewManager; a
 * choice opens a full screen web dialog with rating 1 or -1, and the popup dismisses itself.
 * onStart either builds the popup or, if the previous popup's hide closed an open web dialog,
 * reopens the web view directly with rating 0. dismissedByUser records a close or cancel so that
 * the owning view does not reopen the popup. The static LEFTOVER_WEBVIEW flag carries the open web
 * dialog across instances.
 */
package com.zalnonor.wasabi;

import static syvino.common.util.DisplayUtils.dpToPx;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import syvino.drawable.DrawableSelectors;
import syvino.log.Logger;
import syvino.entities.wasabi.DetailsVisitSourceType;

import java.io.InputStream;
import java.lang.ref.WeakReference;

class PopupRatingViewDialog extends Dialog implements DialogInterface.OnCancelListener {
	
    static final int CLOSE_HEIGHT = 16;
    static final int CLOSE_WIDTH = 16;
	

	/**
	 * Static and shared by all instances: hide sets it when it closes a valid web dialog, and the
	 * next onStart consumes it.
	 */
	static boolean LEFTOVER_WEBVIEW = false;
	boolean dismissedByUser = false;
	private RelativeLayout layout;
	
	private WeakReference<WebViewDialog> webViewDialog = null;
	
	public PopupRatingViewDialog(Context context) {
		super(context);
	}
	/**
	 * The theme argument is not used; the translucent full screen theme is always applied.
	 */
	public PopupRatingViewDialog(Context context, int theme) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public boolean getDismissedByUser(){
		return dismissedByUser;
	}
	
	private WebViewDialog getWebViewDialog(){
		return webViewDialog != null && webViewDialog.get() != null ? webViewDialog.get() : null;
	}
	
	public boolean getIsValid(){
		// False when no web dialog was opened or the weak reference has been cleared.
		return getWebViewDialog() != null? getWebViewDialog().getIsValid() : false;
	}
	
	@Override 
	public void hide(){
		// Closing an open web dialog and setting the flag lets the next onStart reopen it with
		// rating 0.
		if(getWebViewDialog() != null && getIsValid()){
			LEFTOVER_WEBVIEW = true;
			getWebViewDialog().dismiss();
		}
		dismiss();
	}
	
	public PopupRatingViewDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	@Override
	protected void onStart(){
		super.onStart();

		if(LEFTOVER_WEBVIEW){
			this.showWebView((short) 0);
			LEFTOVER_WEBVIEW = false;
		}
		else{

			// The window is sized to the 320 by 105 dp background so that it matches the layout
			// built in setupDialogLayout; dimming behind the popup is cleared.
			getWindow().setLayout(
					dpToPx(getContext(), TearRatingViewManager.BACKGROUND_WIDTH), 
					dpToPx(getContext(), TearRatingViewManager.BACKGROUND_HEIGHT));
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			
				InputStream background = LogoView.class.getResourceAsStream(WasabiResources.BACKGROUND_TRANSPARENT);
				if(background != null){
					getWindow().setBackgroundDrawable(Drawable.createFromStream(background, "background"));
				}
				try { 
					background.close();
				} catch (Exception ex) {
					Logger.addRecent("Exception closing stream");
				}

			// The back key or a touch outside cancels the popup, and onCancel records that as a
			// user dismissal.
			setCancelable(true);
			setCanceledOnTouchOutside(true);
			this.setOnCancelListener(this);
			setupDialogLayout();
		}
			
	}
	
	final void showWebView(short rating){
		// Rating 0 is passed when a leftover web view is reopened. The popup dismisses itself, and
		// a WaitDismissTask is scheduled with argument 1.
		webViewDialog = FullScreenWebViewFactory.showWebDialog(getContext(), rating, DetailsVisitSourceType.RATING_POPUP);
		this.dismiss();
		(new WaitDismissTask(this)).execute(1);
	}
	
	private void setupDialogLayout(){
		layout = new RelativeLayout(getContext());
		
		layout.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams params = 
				new RelativeLayout.LayoutParams(dpToPx(getContext(), TearRatingViewManager.BACKGROUND_WIDTH), dpToPx(getContext(), TearRatingViewManager.BACKGROUND_HEIGHT));

		layout.setLayoutParams(params);
		this.addContentView(layout, params);

		// Listeners must be set before addViews, because the manager attaches them while it
		// creates the buttons.
		viewManager = new TearRatingViewManager(getContext(), layout);
		viewManager.setClickListeners(upListener, downListener);
		viewManager.addViews();
		addCloseButton();
	}

	private void addCloseButton() {
		StateListDrawable selector = DrawableSelectors.createSelector(WasabiResources.POPUP_CLOSE_BUTTON, WasabiResources.POPUP_CLOSE_BUTTON);
		
		ImageView close = new ImageView(getContext());

		close.setClickable(true);
		close.setBackgroundResource(0);
		close.setImageDrawable(selector);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(dpToPx(getContext(), CLOSE_WIDTH), dpToPx(getContext(), CLOSE_HEIGHT));
		close.setLayoutParams(closeParams);
		// Places the 16 dp close button 280 dp from the left and 20 dp from the top of the 320 dp
		// wide popup. Margins change after setLayoutParams, which works because the view holds
		// this same params object.
		closeParams.setMargins(closeParams.leftMargin + dpToPx(getContext(), 280), 
				closeParams.topMargin + dpToPx(getContext(), 20), closeParams.rightMargin, closeParams.bottomMargin);
		layout.addView(close);
		close.setOnClickListener(closeListener);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dismissedByUser = true;
		
	}
	
	private TearRatingViewManager viewManager;
	private View.OnClickListener upListener = new View.OnClickListener(){
		public void onClick(View v){
			showWebView((short) 1);
		}
	};

	private View.OnClickListener downListener = new View.OnClickListener(){
		public void onClick(View v){
			showWebView((short) -1);
		}
	};

	private View.OnClickListener closeListener = new View.OnClickListener(){
		public void onClick(View v){
			dismissedByUser = true;
			dismiss();
		}
	};
	
	
}
