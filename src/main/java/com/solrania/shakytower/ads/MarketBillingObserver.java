/*
 * Purchase observer registered by MarketBilling.initBilling. It maps each reported product id to a
 * StarsPack and lets ShopDialogs show the matching purchased, cancelled or refunded notice on the
 * top activity. Other states are ignored, unknown ids are logged, and the billing-available and
 * request-response callbacks take no action.
 */
package com.solrania.shakytower.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.solrania.core.googleiap.PurchaseObserver;
import com.solrania.core.googleiap.PurchaseState;
import com.solrania.core.googleiap.ResponseCode;
import com.solrania.shakytower.shop.ShopDialogs;
import com.solrania.shakytower.shop.StarsPack;

final class MarketBillingObserver extends PurchaseObserver
{

	public MarketBillingObserver(Activity activity, Handler handler)
	{
		super(activity, handler);
	}
	
    @Override
    public final void onBillingAvailable()
    {    	
    }

    @Override
    public final void onPurchaseStateChange(PurchaseState purchaseState, String productId, long purchaseTime)
    {
    	// Returns null for a product id that no StarsPack declares, which takes the logging branch
    	// below.
    	StarsPack pack = StarsPack.findByProductId(productId);
        if (pack != null)
        {
	        if (purchaseState == PurchaseState.PURCHASED) {
	            ShopDialogs.notifyPurchased(VirtualGoodsInstaller.getTopActivity(), pack);
	        } else if (purchaseState == PurchaseState.CANCELED) {
	            ShopDialogs.notifyCancelled(VirtualGoodsInstaller.getTopActivity(), pack);
	        } else if (purchaseState == PurchaseState.REFUNDED) {
	            // Only refunds pass the purchase time on.
	            ShopDialogs.notifyRefunded(VirtualGoodsInstaller.getTopActivity(), pack, purchaseTime);
	        }
        }
        else
        {
    		Log.e("Google IAP", "unknown item" + productId);
        }
    }

    @Override
    public final void onRequestResponse(ResponseCode response)
    {
        if (response != ResponseCode.RESULT_OK && response == ResponseCode.RESULT_USER_CANCELED) {
        	
        }
    }
}
