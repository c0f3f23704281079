// Stand-in for Google Play in-app billing's service (a billing service): answers unpaid, billing
// is not supported and no purchase is started.
package com.solrania.core.googleiap;

import android.content.Context;

public class BillingService {
	public void setContext(Context context) {
	}

	public void unbind() {
	}

	public boolean checkBillingSupported() {
		return false;
	}

	public boolean requestPurchase(String productId) {
		return false;
	}
}
