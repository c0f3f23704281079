package com.solrania.core.googleiap;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the billing service's answers. They may come from any thread and are posted to the
 * handler's thread.
 */
public abstract class PurchaseObserver {
	protected final Activity activity;
	private final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public abstract void onBillingAvailable();

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String productId, long purchaseTime);

	public abstract void onRequestResponse(ResponseCode response);

	final void postPurchaseStateChange(final PurchaseState purchaseState, final String productId, final long purchaseTime) {
		handler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, productId, purchaseTime);
			}
		});
	}
}
