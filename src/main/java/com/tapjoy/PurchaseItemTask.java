/*
 * Sends a purchase request for one cd on a background thread and handles the reply on the UI
 * thread. purchase calls purchase_vg with E and the item's a() id, parses the reply with ao.a, and
 * sets error, store.av and store.aw. onPostExecute copies the caller-set dialogs and views into
 * the store and cancels the progress dialog. It then shows a retry dialog on error, a low-balance
 * dialog when aw is set, or takes the success path. When there is no error it restarts a
 * FetchStoreItemsTask from offset 0. Every public field is copied into the store unconditionally,
 * so all of them must be set before execute.
 */
package com.tapjoy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

import java.io.InputStream;
import java.util.ArrayList;

final class PurchaseItemTask extends AsyncTask<cd, Void, cd> {
	private Exception error = null;
	public ProgressDialog progressDialog = null;
	public Dialog b = null;
	public Dialog c = null;
	public TableLayout purchasedItemTable = null; 
	public TableLayout storeItemTable = null;
	public ProgressBar f = null;
	public Button g = null;
	public Button h = null;
	public TextView i = null;
	public ImageView j = null;
	public Dialog retryDialog = null;
    
    final TJCVirtualGoods store;

	@Override
	protected final cd doInBackground(cd... items) {
		return purchase(items);
	}
	
	@Override
	protected final void onPostExecute(cd item) {
		store.at = progressDialog;
		store.ar = b;
		store.as = c;
		store.U = storeItemTable;
		store.V = purchasedItemTable;
		store.R = f;
		TJCVirtualGoods.Y = g;
		store.Z = j;
		store.ad = i;
		store.ae = h;
		store.au = retryDialog;
		
		store.at.cancel();		
		store.N.setProgressShowing(false);
		
		// error is set when the call failed or the reply carried an error text. The item is kept in aA
		// for a retry.
		if (error != null) {	
			store.aA = item;
			
			// Both buttons receive this task, so their listeners can reach store.N through
			// task.store.
			retryDialog = new AlertDialog.Builder(store)
			.setMessage("Service is unreachable.\nDo you want to try again?")
			.setNegativeButton("Cancel", new PurchaseRetryCancelListener(this))
			.setPositiveButton("Retry", new PurchaseRetryListener(this))
			.create();
			
			// If show throws BadTokenException, the flags on N are skipped, so N only records a
			// retry dialog that actually appeared.
			try {
				if (retryDialog != null && store.N != null) {
					retryDialog.show();
					store.N.setRetryShowing(true);
					store.N.setRetryMessage("Service is unreachable.\nDo you want to try again?");
				}
			} catch (WindowManager.BadTokenException error) {
				
			}	
		} else {
			item.a();
			
			if (store.aw) {
				store.aq.cancel();
				
				// The comparison ignores case, so "balance too low" is also replaced, with the
				// currency name from aB inserted into the message.
				if (store.av.equalsIgnoreCase("Balance too low")) {
					store.av = "You do not have enough " + store.aB + " to purchase this item.";
				}
				
				LowBalanceLaterListener canceltListener = new LowBalanceLaterListener(this);
				LowBalanceGetStarsListener yesListener = new LowBalanceGetStarsListener(this);
				store.ar = DialogUtils.createCustomDialog(store,
						"Not enough stars!",
						store.av,
						R.drawable.vcurrency,
						"OK, later",
						canceltListener,
						"Get stars now!",
						yesListener);
				DialogUtils.showDialog(store.ar);

				try {
					store.N.setLowBalanceMessage(store.av);
					store.N.setLowBalanceShowing(true);
				} catch (WindowManager.BadTokenException error) {

				}
			} else if (!store.aw) {
				TJCVirtualGoods.access$7100(store, store);
				
				TJCVirtualGoods.access$6800(store, store.av, item);
			}
		}
		
		// N receives the item on both the error and the success paths.
		if (item != null && store.N != null) {
			store.N.setPurchaseItem(item);
		}
		
		if (error == null) {
			bz.a("Virtual Goods","Now fetch store items again...");
			store.I = 0;
			store.aa = new FetchStoreItemsTask(store);
			store.U.removeAllViews(); 
			store.aa.itemTable = store.U;
			store.aa.tabHost = store.H;
			store.aa.c = store.ac;
			store.aa.context = store;
			store.S.clear();
			store.aa.execute();
		}
	}
	
    PurchaseItemTask(TJCVirtualGoods tapjoyConnectVirtualGoods) {
        store = tapjoyConnectVirtualGoods;
    }
	
	private cd purchase(cd ... items) {
	    try {
	    	// Only items[0] is used; any further arguments are ignored.
	    	bz.a("Virtual Goods","virtual_good_id: " + items[0].a());

	    	InputStream response = at.a(TJCVirtualGoods.D, "https://ws.tapjoyads.com/", "purchase_vg?", TJCVirtualGoods.E + 
			    "&virtual_good_id=" + items[0].a());

		    if (response != null) {
		    	ArrayList<String> result = ao.a(response, store);
		    	
		    	if (result != null && result.size() > 0) {
		    		// A non-empty third string marks the call as failed, but av and aw are still
		    		// updated from the same reply.
		    		if (!result.get(2).equals("")) {
		    			error = new ap("Error Message", 12);
		    		}
		    		
		    		store.av = result.get(0);
		    		
		    		// Only the exact string "false" sets aw to true, which routes onPostExecute to
		    		// the low-balance dialog.
		    		if (result.get(1).equals("false")) {
		    			store.aw = true;
		    		} else {
		    			store.aw = false;
		    		}
		    	}
		    	
			    return items[0];
		    } else {
		    	// Every path returns items[0]. A null response leaves error, av and aw unchanged,
		    	// so onPostExecute acts on their earlier values.
		    	return items[0];
		    }
      } catch (ap e) {
    	  bz.b("Tapjoy","Failed to purchase item.  e: " + e.toString());
    	  error = e;
      }
      
      return items[0];
	}	
	
}
