package com.tapjoy;

import android.view.View;

/** An OnClickListener that forwards the click to the virtual goods manager.
 *
 */
final class AdapterClickForwarder implements View.OnClickListener
{
	final VirtualGoodsManager adapter;
	
	/**
	 * Constructor
	 */
	AdapterClickForwarder(VirtualGoodsManager adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * specifies what to do on a click
	 */
	@Override
	public final void onClick(View v) {
		// All handling lives in the manager; this listener keeps no state of its own.
		adapter.handleClick();
	}
}
