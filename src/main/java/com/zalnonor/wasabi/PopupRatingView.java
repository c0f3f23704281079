/*
 * Hosts a rating popup dialog: once WasabiApi reports support through onInit, it may schedule a
 * WaitTask that leads to the dialog being shown. The static LEFTOVER_DIALOG flag is set when the
 * view is detached while a dialog the user has not dismissed is open, so the next instance shows
 * it again whatever the rating state or visibility.
 */
package com.zalnonor.wasabi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import syvino.log.Logger;

import java.lang.ref.WeakReference;

public class PopupRatingView extends LinearLayout implements WasabiView {
	
	static boolean LEFTOVER_DIALOG = false;
	private boolean wasabiEnabled = false;
	private WeakReference<PopupRatingViewDialog> popupRatingViewDialog = null;
	private boolean onlyShowIfUnrated = true;
	
	public PopupRatingView(Context context) {
		super(context);
		setup();
	}
	public PopupRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}
	
	private boolean getAutoShow(){
		return (getVisibility() == VISIBLE);
	}
	
	/**
	 * Unsupported gives false and a leftover dialog gives true. Otherwise, when the user has not
	 * rated or onlyShowIfUnrated is false, the result is true if the view is visible or the caller
	 * overrides visibility.
	 */
	private boolean shouldShowDialog(boolean overrideVisibility){
		boolean shouldShow = false;
		if(wasabiEnabled){
			if(LEFTOVER_DIALOG)
				shouldShow = true;
			else if (!onlyShowIfUnrated || !WasabiApi.hasRated()){
				if((getAutoShow() || overrideVisibility))
					shouldShow = true;
			}
		}
		return shouldShow;
	}
	
	public boolean show(boolean overrideVisibility){
		// Passes true to shouldShowDialog, so visibility never blocks here; a true
		// overrideVisibility skips the check entirely, even when the feature is unsupported.
		if(shouldShowDialog(true) || overrideVisibility){
			popupRatingViewDialog = 
			new WeakReference<PopupRatingViewDialog>(new PopupRatingViewDialog(getContext()));
			popupRatingViewDialog.get().show();
			return true;
		}
		return false;
	}
	
	public boolean show(){
		return show(false);
	}

	public void hide(){
		if(popupRatingViewDialog != null && popupRatingViewDialog.get() != null){
			popupRatingViewDialog.get().hide();
		}
	}
	
	@Override
    protected void onDetachedFromWindow(){
    	super.onDetachedFromWindow();
    	
    	// The flag is set only while a dialog is open that the user did not cancel or close, and
    	// cleared in every other case, so a dialog the user dismissed is never reopened.
    	try { 
    		//Does not/should not allow closing from close button
    		if (popupRatingViewDialog != null && popupRatingViewDialog.get() != null
    				&& !popupRatingViewDialog.get().getDismissedByUser()) {
				LEFTOVER_DIALOG = true;
				popupRatingViewDialog.get().hide();
    		}
    		else
    			LEFTOVER_DIALOG = false;
    	}
		catch(Exception ex) { 
			Logger.errorWithThrowable(ex,"Exception while closing web view");
		}
    }
	
	private void setup() {
		WasabiApi.registerView(this, getContext());
	}

	@Override
    public void onInit(boolean supported){
    	wasabiEnabled = supported;
    	if(!wasabiEnabled)
    		setVisibility(INVISIBLE);
    	else{
    		if(shouldShowDialog(false))
    			(new WaitTask(this)).execute(1);
    	}
    }
}
