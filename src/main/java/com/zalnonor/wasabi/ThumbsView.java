/*
 * Shows a background image with a centered row of red thumbs up and down buttons; each click opens
 * a full screen web dialog with rating 1 or -1. Children are built in the constructor, and the
 * view then stays invisible until WasabiApi reports support through onInit, which restores the
 * declared visibility. A static flag records a valid web dialog that was dismissed on detach, and
 * the next supported onInit schedules a WaitTask and clears it. Each button is added only if its
 * image resource can be opened; otherwise that button is left out and an error is logged.
 */
package com.zalnonor.wasabi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import syvino.drawable.DrawableSelectors;
import syvino.log.Logger;
import syvino.entities.wasabi.DetailsVisitSourceType;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ThumbsView extends RelativeLayout implements WasabiView{
	
	/**
	 * Extra left margin in pixels for the down button; zero places it directly next to the up
	 * button.
	 */
	private static final Short BUTTON_SPACING = Short.valueOf((short) 0);

	/**
	 * Static and shared by all ThumbsView instances, and separate from the flags in LogoView and
	 * PopupRatingViewDialog.
	 */
	private static boolean LEFTOVER_WEBVIEW = false;

	private int initialVisibility;
	private boolean wasabiEnabled = false;
	/**
	 * Replaced on each click, so only the most recent dialog is dismissed on detach.
	 */
	WeakReference<WebViewDialog> webViewDialog = null;

	public ThumbsView(Context context) {
		super(context);
		setup();
	}
	public ThumbsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}
	@Override
    protected void onDetachedFromWindow(){
    	super.onDetachedFromWindow();
    	
    	try { 
			if (webViewDialog != null && webViewDialog.get() != null && webViewDialog.get().getIsValid()) {
				webViewDialog.get().dismiss();
				LEFTOVER_WEBVIEW = true;
			}
		} catch(Exception ex) { 
			Logger.errorWithThrowable(ex,"Exception while closing web view");
		}
    }
    
	/**
	 * Close errors are ignored, since the stream is used only for decoding or for an existence
	 * check.
	 */
	private static void closeQuietly(InputStream in) {
		try {
			in.close();
		} catch (IOException ignored) {
		}
	}

	private void setup() {
		// Visibility is read before addChildren forces the view invisible, so the declared value
		// survives for onInit.
		initialVisibility = getVisibility();
		if(initialVisibility == VISIBLE){
			setVisibility(INVISIBLE);
		}
		addChildren();
		WasabiApi.registerView(this, getContext());
	}
	
	@Override
    public void onInit(boolean supported){
    	wasabiEnabled = supported;
    	if(!wasabiEnabled)
    		setVisibility(INVISIBLE);
    	else{
    		setVisibility(initialVisibility);
    		//reopen the web view left open when the view was detached
			if(LEFTOVER_WEBVIEW){
				(new WaitTask(this)).execute(1);
    			LEFTOVER_WEBVIEW = false;
			}
    	}
    }
	
    
    private void addChildren() {
    	// Makes the view invisible whatever its declared visibility, GONE included, until onInit
    	// restores initialVisibility.
    	setVisibility(View.INVISIBLE);
    	
    	InputStream background = ThumbsView.class.getResourceAsStream(WasabiResources.THUMBS_BACKGROUND);
    	if(background != null){
    		// Decoded before the stream is closed; the image is added first, so the button row
    		// added next draws above it.
    		Bitmap bitmap = BitmapFactory.decodeStream(background);
    		closeQuietly(background);
    		ImageView image = new ImageView(getContext());
    		image.setImageBitmap(bitmap);
    		addView(image);
    	}
    	else{
    			Log.e("wasabi", "up stream was null");	
    	}
    	
    	LinearLayout buttonLayout = new LinearLayout(getContext());
    	LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams( 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	// The button row is centered over the background image in both directions.
    	buttonLayoutParams.addRule(CENTER_IN_PARENT);
    	buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
    	addView(buttonLayout, buttonLayoutParams);
    	
    	//Verify we have the button
    	InputStream up = ThumbsView.class.getResourceAsStream(WasabiResources.THUMBS_UP_RED);

   	    // The stream only proves that the resource exists and is closed at once; the selector is
   	    // then built from the resource names.
   	    if(up != null) {
   	    closeQuietly(up);
   	    StateListDrawable selector = DrawableSelectors.createSelector(WasabiResources.THUMBS_UP_RED, WasabiResources.THUMBS_UP_RED_PRESSED);
   	    ImageView imageview = new ImageView(this.getContext());
   		imageview.setClickable(true);
        imageview.setImageDrawable(selector);
		
		LinearLayout.LayoutParams upParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageview.setLayoutParams(upParams);
		// A 1 pixel extra left margin, while the down button uses BUTTON_SPACING instead.
		upParams.setMargins(upParams.leftMargin + 1, upParams.topMargin, upParams.rightMargin, upParams.bottomMargin);

		buttonLayout.addView(imageview);
		imageview.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Keeping the returned reference lets onDetachedFromWindow dismiss this dialog.
				webViewDialog = FullScreenWebViewFactory.showWebDialog(getContext(), (short)1, DetailsVisitSourceType.RATING_TAB);
			}
		});
		
   	    }
   		
   	    else {
   			Logger.error("Error loading image for up rating");
   	    }
    	
   		InputStream down = ThumbsView.class.getResourceAsStream(WasabiResources.THUMBS_DOWN_RED);
   		if(down != null) {
   			closeQuietly(down);
   			StateListDrawable selector = DrawableSelectors.createSelector(WasabiResources.THUMBS_DOWN_RED, WasabiResources.THUMBS_DOWN_RED_PRESSED);
   			ImageView imageview = new ImageView(this.getContext());
   			imageview.setClickable(true);
   			imageview.setBackgroundResource(0);
   			imageview.setImageDrawable(selector);
		
   			LinearLayout.LayoutParams upParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
   			imageview.setLayoutParams(upParams);
   			upParams.setMargins(upParams.leftMargin + BUTTON_SPACING.shortValue(), upParams.topMargin, upParams.rightMargin, upParams.bottomMargin);
			
   			buttonLayout.addView(imageview);
   			imageview.setOnClickListener(new OnClickListener(){
   				public void onClick(View v) {
   					webViewDialog = FullScreenWebViewFactory.showWebDialog(getContext(), (short)-1, DetailsVisitSourceType.RATING_TAB);
   				}
   			});

   	 	}
   		else{
   			Logger.error("Error loading image for down rating");
   	 	}
    }
    
}
