package com.solrania.core.googleiap;

/**
 * Hands the billing service's purchase reports to the registered observer.
 */
public final class ObserverRegistry {
	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver purchaseObserver) {
		observer = purchaseObserver;
	}

	/**
	 * Called by the billing service when the state of a purchase changes.
	 */
	public static synchronized void purchaseResponse(PurchaseState purchaseState, String productId, long purchaseTime) {
		if (observer != null) {
			observer.postPurchaseStateChange(purchaseState, productId, purchaseTime);
		}
	}
}
