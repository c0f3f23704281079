/*
 * Builds the content of the rating popup inside a RelativeLayout the caller supplies: a 320 by 105
 * dp background, a three line prompt, and thumbs up and down buttons. Sizes are in dp and
 * converted to pixels with dpToPx for the context's display. setClickListeners must be called
 * before addViews, since the buttons take the listeners when they are created. Views are added in
 * order, so the later ones draw over the background.
 */
package com.zalnonor.wasabi;

import static syvino.common.util.DisplayUtils.dpToPx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvino.drawable.DrawableSelectors;
import syvino.log.Logger;

import java.io.InputStream;

class TearRatingViewManager {
	
	/**
	 * Background size in dp; PopupRatingViewDialog also uses these values to size its window and
	 * root layout.
	 */
	static final int BACKGROUND_WIDTH = 320;
	static final int BACKGROUND_HEIGHT = 105;
	/**
	 * HTML for Html.fromHtml: the br tags break the prompt into three lines, and non-breaking
	 * spaces indent the second and third lines.
	 */
	private static final String RATE_TEXT = "Rate this &amp; <br /> &nbsp;&nbsp; get games <br /> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;you'll like";
	static final int THUMB_HEIGHT = 71;
	static final int THUMB_WIDTH = 71;

	private static final int TEXT_MARGIN_TOP = 17;
	private static final int TEXT_MARGIN_LEFT = 65;

	private RelativeLayout layout;
	private Context context;
	private Context getContext(){ return context;}
	
	public TearRatingViewManager(Context context, RelativeLayout rootLayout){
		this.context = context;
		layout = rootLayout;
		
	}
	public void addViews(){
		addMainBackground();

		addText();
		addButtons();
	}
	
	public void setClickListeners(View.OnClickListener up, View.OnClickListener down){
		upListener = up;
		downListener = down;
	}
	
	/**
	 * Null until setClickListeners is called.
	 */
	private View.OnClickListener upListener;
	private View.OnClickListener downListener;
	
	private void addMainBackground(){
	RelativeLayout rootLayout = new RelativeLayout(getContext());
	
	
	RelativeLayout.LayoutParams params = 
			new RelativeLayout.LayoutParams(dpToPx(getContext(), BACKGROUND_WIDTH), dpToPx(getContext(), BACKGROUND_HEIGHT));
	rootLayout.setLayoutParams(params);
	
	// Loaded as a classpath resource through LogoView's class, not from Android resources; if the
	// resource is missing, the box has no background drawable.
	InputStream background = LogoView.class.getResourceAsStream(WasabiResources.POPUP_RATING_BACKGROUND);
	if(background != null){
		rootLayout.setBackgroundDrawable(Drawable.createFromStream(background, "background"));
	}
	try { 
		background.close();
	} catch (Exception ex) {
		Logger.addRecent("Exception closing stream");
	}

	layout.addView(rootLayout, params);
	}

	
	private void addText(){
		
		RelativeLayout.LayoutParams params = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(getContext());
		text.setLayoutParams(params);
		text.setText(Html.fromHtml(RATE_TEXT));
		
		// The size is in dp units, so the text scales with screen density but not with the user's
		// font scale setting.
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.1f);
		
		text.setTextColor(Color.BLACK);
		// The text starts 65 dp in and 17 dp down, left of the thumbs, which start at 140 dp.
		params.setMargins(dpToPx(getContext(), TEXT_MARGIN_LEFT), dpToPx(getContext(), TEXT_MARGIN_TOP), 0, 0);
		
		layout.addView(text);
	}

	private void addButtons(){

		StateListDrawable selector = DrawableSelectors.createSelector(WasabiResources.THUMBS_UP_BLACK, WasabiResources.THUMBS_UP_BLACK_PRESSED);
		ImageView upImage = new ImageView(getContext());
		upImage.setClickable(true);
		upImage.setImageDrawable(selector);
		RelativeLayout.LayoutParams upParams = new RelativeLayout.LayoutParams(dpToPx(getContext(), THUMB_WIDTH), dpToPx(getContext(), THUMB_HEIGHT));
		upImage.setLayoutParams(upParams);
		// The up thumb sits 140 dp from the left and the down thumb 210 dp, both 10 dp from the
		// top. At 71 dp wide, up spans 140 to 211 dp and down spans 210 to 281 dp, inside the 320
		// dp background, with the later down thumb drawn on top where they meet.
		upParams.setMargins(upParams.leftMargin + dpToPx(getContext(), 140), upParams.topMargin + dpToPx(getContext(), 10), upParams.rightMargin, upParams.bottomMargin);
		layout.addView(upImage);
		upImage.setOnClickListener(upListener);
		
		selector = DrawableSelectors.createSelector(WasabiResources.THUMBS_DOWN_BLACK, WasabiResources.THUMBS_DOWN_BLACK_PRESSED);
		ImageView downImage = new ImageView(getContext());
		downImage.setClickable(true);
		downImage.setBackgroundResource(0);
		downImage.setImageDrawable(selector);
		RelativeLayout.LayoutParams downParams = new RelativeLayout.LayoutParams(dpToPx(getContext(), THUMB_WIDTH), dpToPx(getContext(), THUMB_HEIGHT));
		downImage.setLayoutParams(downParams);
		downParams.setMargins(dpToPx(getContext(), 210), dpToPx(getContext(), 10), downParams.rightMargin, downParams.bottomMargin);
		layout.addView(downImage);
		downImage.setOnClickListener(downListener);
	}
	
}
