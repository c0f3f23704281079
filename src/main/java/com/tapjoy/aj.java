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

/**
 * Buys one item in the background. The reply leads to a retry prompt, a low-balance dialog, or a
 * store reload.
 */
final class aj extends AsyncTask<cd, Void, cd> {
	private Exception m = null;
	public ProgressDialog a = null;
	public Dialog b = null;
	public Dialog c = null;
	public TableLayout d = null; 
	public TableLayout e = null;
	public ProgressBar f = null;
	public Button g = null;
	public Button h = null;
	public TextView i = null;
	public ImageView j = null;
	public Dialog k = null;
    
    final TJCVirtualGoods l;

	@Override
	protected final cd doInBackground(cd... items) {
		return a(items);
	}
	
	@Override
	protected final void onPostExecute(cd item) {
		// Copies this task's view references back onto the activity before any dialog uses them.
		l.at = a;
		l.ar = b;
		l.as = c;
		l.U = e;
		l.V = d;
		l.R = f;
		TJCVirtualGoods.Y = g;
		l.Z = j;
		l.ad = i;
		l.ae = h;
		l.au = k;
		
		l.at.cancel();		
		l.N.setProgressShowing(false);
		
		// m is set when the call failed or the reply carried an error text. The item is kept in aA
		// for a retry.
		if (m != null) {	
			l.aA = item;
			
			k = new AlertDialog.Builder(l)
			.setMessage("Service is unreachable.\nDo you want to try again?")
			.setNegativeButton("Cancel", new ak(this))
			.setPositiveButton("Retry", new al(this))
			.create();
			
			try {
				// show() can throw BadTokenException once the window is gone; it is caught and
				// ignored.
				if (k != null && l.N != null) {
					k.show();
					l.N.setRetryShowing(true);
					l.N.setRetryMessage("Service is unreachable.\nDo you want to try again?");
				}
			} catch (WindowManager.BadTokenException error) {
				
			}	
		} else {
			item.a();
			
			if (l.aw) {
				l.aq.cancel();
				
				// Only this exact text is replaced, compared without case.
				if (l.av.equalsIgnoreCase("Balance too low")) {
					l.av = "You do not have enough " + l.aB + " to purchase this item.";
				}
				
				am canceltListener = new am(this);
				an yesListener = new an(this);
				l.ar = DialogUtils.createCustomDialog(l,
						"Not enough stars!",
						l.av,
						R.drawable.vcurrency,
						"OK, later",
						canceltListener,
						"Get stars now!",
						yesListener);
				DialogUtils.showDialog(l.ar);

				try {
					l.N.setLowBalanceMessage(l.av);
					l.N.setLowBalanceShowing(true);
				} catch (WindowManager.BadTokenException error) {

				}
			} else if (!l.aw) {
				TJCVirtualGoods.access$7100(l, l);
				
				TJCVirtualGoods.access$6800(l, l.av, item);
			}
		}
		
		if (item != null && l.N != null) {
			l.N.setPurchaseItem(item);
		}
		
		// With no error, the store list reloads from offset 0 with S emptied.
		if (m == null) {
			bz.a("Virtual Goods","Now fetch store items again...");
			l.I = 0;
			l.aa = new FetchStoreItemsTask(l);
			l.U.removeAllViews(); 
			l.aa.itemTable = l.U;
			l.aa.tabHost = l.H;
			l.aa.c = l.ac;
			l.aa.context = l;
			l.S.clear();
			l.aa.execute();
		}
	}
	
    aj(TJCVirtualGoods tapjoyConnectVirtualGoods) {
        l = tapjoyConnectVirtualGoods;
    }
	
	private cd a(cd ... items) {
	    try {
	    	bz.a("Virtual Goods","virtual_good_id: " + items[0].a());

	    	InputStream response = at.a(TJCVirtualGoods.D, "https://ws.tapjoyads.com/", "purchase_vg?", TJCVirtualGoods.E + 
			    "&virtual_good_id=" + items[0].a());

		    if (response != null) {
		    	ArrayList<String> result = ao.a(response, l);
		    	
		    	// Reads three entries: index 0 becomes av, index 1 sets aw, and a non-empty index
		    	// 2 marks the purchase as failed.
		    	if (result != null && result.size() > 0) {
		    		if (!result.get(2).equals("")) {
		    			m = new ap("Error Message", 12);
		    		}
		    		
		    		l.av = result.get(0);
		    		
		    		// aw becomes true only when the text is exactly "false", which selects the
		    		// low-balance dialog.
		    		if (result.get(1).equals("false")) {
		    			l.aw = true;
		    		} else {
		    			l.aw = false;
		    		}
		    	}
		    	
			    return items[0];
		    } else {
		    	return items[0];
		    }
      } catch (ap e) {
    	  bz.b("Tapjoy","Failed to purchase item.  e: " + e.toString());
    	  m = e;
      }
      
      // Returns the requested item in every case, so onPostExecute gets it even after a failure.
      return items[0];
	}	
	
}
