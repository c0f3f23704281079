/*
 * Static entry point for in-app purchases of StarsPack items. initBilling must run before
 * purchaseItem: it creates the BillingService, binds it to the activity and registers
 * MarketBillingObserver, which receives the purchase results. purchaseItem only sends the request,
 * showing an error dialog when billing is unsupported or the request is refused. disposeBilling
 * unbinds the service.
 */
package com.solrania.shakytower.ads;

import android.app.Activity;
import android.os.Handler;

import com.solrania.core.googleiap.BillingService;
import com.solrania.core.googleiap.ObserverRegistry;
import com.solrania.core.googleiap.PurchaseObserver;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.shop.StarsPack;

public final class MarketBilling
{

    private static PurchaseObserver purchaseObserver;
    private static BillingService billingService;
    private static boolean billingChecked;
    private static boolean billingSupported;
	
	public static void initBilling(Activity activity)
	{
        // new Handler() binds to the calling thread's Looper, so initBilling must be called on a
        // thread that has one, such as the UI thread.
        purchaseObserver = new MarketBillingObserver(activity, new Handler());
        
        billingService = new BillingService();
        billingService.setContext(activity);
        ObserverRegistry.register(purchaseObserver);
	}
	
	public static void disposeBilling()
	{
		if (billingService != null) {
			billingService.unbind();
		}
	}
	
	public static void purchaseItem(StarsPack item)
	{
         // Support is checked only on the first purchase; a false result then holds for every
         // later call in this process.
         if (!billingChecked) {
             billingSupported = billingService.checkBillingSupported();
             billingChecked = true;
         }
         if (billingSupported) {
             if (!billingService.requestPurchase(item.getProductId())) {
                showBillingUnavailableDialog();
             }
         } else {
             showMarketErrorDialog();
         }
	}
	
    private static void showBillingUnavailableDialog() {
        DialogUtils.showDialog(DialogUtils.createDialog(
                STActivity.game.getActivity(),
                "Market error",
                "The Market billing service is not available at the moment. Please try again later.\n\nYou can continue to use this app but you won't be able to purchase any items."));
    }

    private static void showMarketErrorDialog() {
        DialogUtils.showDialog(DialogUtils.createDialog(
                STActivity.game.getActivity(),
                "Market error",
                "Cannot connect to Market.\nYour version of Market may be out of date.\nPlease make sure you have the latest version installed and try again.\n\nYou can continue to use this app but you won't be able to purchase any items."));
    }
	
}
