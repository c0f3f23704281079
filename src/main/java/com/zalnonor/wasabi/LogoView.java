/*
 * Shows a round logo button that opens a web dialog when clicked, and stays hidden until WasabiApi
 * reports through onInit whether the feature is supported. The constructor records the declared
 * visibility, hides a visible view and registers with WasabiApi; onInit then restores that
 * visibility or keeps the view invisible. The button is added on the first layout pass, because
 * its size depends on this view's layout params. A static flag carries an open dialog across
 * detach and reattach: onDetachedFromWindow hides a still valid dialog and sets the flag, and the
 * next supported onInit schedules a WaitTask and clears it.
 */
package com.zalnonor.wasabi;

import static syvino.common.util.DisplayUtils.dpToPx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import syvino.drawable.DrawableSelectors;
import syvino.log.Logger;
import syvino.entities.wasabi.DetailsVisitSourceType;

import java.lang.ref.WeakReference;

public class LogoView extends android.widget.LinearLayout implements android.view.View.OnClickListener, WasabiView {

	/**
	 * Static, so every LogoView instance shares it; it is set when a detached view hid a dialog
	 * that was still valid.
	 */
	private static boolean LEFTOVER_WEBVIEW = false;
	
	static final int LOGO_HEIGHT = 71;
	static final int LOGO_WIDTH = 71;
	
	private ImageButton logoButton;
	private int initialVisibility;
	private boolean hasBeenLaidOut;
	private boolean popupEnabled = false;
	
	/**
	 * Held weakly, so this view does not keep the dialog alive; each read checks both the
	 * reference and its target for null.
	 */
	private WeakReference<WebViewDialog> webViewDialog = null;
	private boolean wasabiEnabled = false;

	public LogoView(Context context) {
		super(context);
		hasBeenLaidOut = false;
		setup();
	}
	public LogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hasBeenLaidOut = false;
		setup();
	}
	@Override
    protected void onDetachedFromWindow(){
    	super.onDetachedFromWindow();
    	
    	try { 
    		if (webViewDialog != null && webViewDialog.get() != null && webViewDialog.get().getIsValid()) {
    			webViewDialog.get().hide();
    			LEFTOVER_WEBVIEW = true;
    		}
    	}
		catch(Exception ex) { 
			Logger.errorWithThrowable(ex,"Exception while closing web view");
		}
    }
    
	private void setup() {
		// The declared visibility is saved before hiding, so onInit can restore it once support is
		// known.
		initialVisibility = getVisibility();
		if(initialVisibility == VISIBLE){
			setVisibility(INVISIBLE);
		}
		WasabiApi.registerView(this, getContext());
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// onLayout runs on every layout pass; this flag makes the children get added only once.
		if(!hasBeenLaidOut){
			hasBeenLaidOut = true;
			onInitialLayout();
		}			
	}
	
	@Override
    public void onInit(boolean supported){
    	wasabiEnabled = supported;
    	if(!wasabiEnabled){
    		setVisibility(INVISIBLE);
    	}
    	else{
    		// Read again on each init; showWebDialog uses it to choose between the full screen
    		// dialog and the popup.
    		popupEnabled = WasabiApi.getPopupEnabled();
    		setVisibility(initialVisibility);
    		//reopen the web view left open when the view was detached
			if(LEFTOVER_WEBVIEW){
				(new WaitTask(this)).execute(1);
    			LEFTOVER_WEBVIEW = false;
			}
    	}
    }
    
    private void onInitialLayout(){
    	addChildren();
    }

    private void addChildren() {
		StateListDrawable selector = DrawableSelectors.createSelector(WasabiResources.ROUND_LOGO_NORMAL, WasabiResources.ROUND_LOGO_PRESSED);
		logoButton = new ImageButton(getContext());
		logoButton.setImageDrawable(selector);
		logoButton.setBackgroundColor(Color.TRANSPARENT);
		addView(logoButton);
		adjustDimensions();
		logoButton.setOnClickListener(this);
		
		(new LayoutTask(this)).execute(0);
    }
    
    /**
     * True if either the width or the height is not WRAP_CONTENT. It reads getLayoutParams, so it
     * is only reached after the first layout, when params exist.
     */
    private boolean dimensionsSpecified(){
    	return (LayoutParams.WRAP_CONTENT != getLayoutParams().width || 
    			LayoutParams.WRAP_CONTENT != getLayoutParams().height);
    }
    
    private void adjustDimensions() {
    	if(hasBeenLaidOut){
	    	logoButton.setScaleType(ImageView.ScaleType.FIT_END);

	    	// With WRAP_CONTENT in both directions, the button gets 71 by 71 dp; otherwise it
	    	// copies this view's width and height as given, pixels or MATCH_PARENT.
	    	if(!dimensionsSpecified()) {
	            logoButton.setLayoutParams(new LayoutParams(dpToPx(getContext(), LOGO_WIDTH), dpToPx(getContext(), LOGO_HEIGHT)));
	    	}
	    	else{
	    		logoButton.setLayoutParams(new LayoutParams(getLayoutParams().width, getLayoutParams().height));
	    	}
    	}
    }
    
	@Override
	public void onClick(View v) {
		if(wasabiEnabled)
			showWebDialog();
	}

	/**
	 * With popups disabled, the factory returns the weak reference itself; otherwise the popup
	 * dialog is wrapped here so that onDetachedFromWindow can find it.
	 */
	final void showWebDialog() {
		if(!popupEnabled)
			webViewDialog = FullScreenWebViewFactory.showWebDialog(getContext(), DetailsVisitSourceType.HOOKED_LOGO);
		else{
			String url = WasabiApi.getPopupViewUrl(DetailsVisitSourceType.HOOKED_LOGO);
			//Save a reference so that we may reference the dialog
			webViewDialog = new WeakReference<WebViewDialog>(PopupWebViewDialog.create(getContext(), url));
		}
	}
    
}
