package com.tapjoy;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TableLayout;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Loads one page of store items and appends it to S.
 */
final class af extends AsyncTask<Object, Void, Object> {
	private ap f = null;
	public TableLayout a = null;
	public TabHost b = null;
	public LinearLayout c = null;
	public Context d = null;
    
    final TJCVirtualGoods e;

	@Override
	protected final Object doInBackground(Object... arg0) {
		return a();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<cd> store_items = (ArrayList<cd>) result;
    	e.P.setVisibility(View.GONE);
    	e.H = b;
    	e.ac = c;
    	e.U = a;
    	
    	e.W.setEnabled(true);
    	
		// An error takes precedence over any result. The empty-list view shows if S is still
		// empty.
		if (f != null) {
			if (e.S.size() <= 0) {
        		TJCVirtualGoods.ax.setVisibility(View.VISIBLE);
        	}
			e.l();
		} else if (store_items != null) {
			TJCVirtualGoods.access$7100(e, e);
			// Counted before appending so b redraws only the new rows.
			int currentItemCount = e.S.size();
			
			e.S.addAll(store_items);
			
			if (e.S.size() <= 0) {
        		TJCVirtualGoods.ax.setVisibility(View.VISIBLE);
        	}
			e.b(currentItemCount, d);
			
			// Skipped when the page came back empty.
			if (store_items.size() > 0) {
				TJCVirtualGoods.access$6200(e, cd.a);
			}
        }
	}

    af(TJCVirtualGoods tapjoyConnectVirtualGoods) {
        e = tapjoyConnectVirtualGoods;
    }
	
	@Override
	protected final void onCancelled() {
		// Recycles the bitmaps of every item in S, not just this page's.
		int count = e.S.size();
		for (int i = 0; i < count; i++) {
			if (((cd) e.S.get(i)).l() != null) {
				((BitmapDrawable) ((cd) e.S.get(i)).l()).getBitmap().recycle();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		// Cleared first so onPostExecute only sees an error from this run.
		f = null;
    	e.P.bringToFront();
    	e.P.setVisibility(View.VISIBLE);
    	TJCVirtualGoods.ax.setVisibility(View.GONE);
	}
	
	private ArrayList<cd> a() {
		bz.a("Virtual Goods","Fetching All Store Items");
        
       // A page of at most 25 items from offset I; for example, I = 50 asks for items 50 to 74.
       String params = TJCVirtualGoods.E + "&start=" + e.I + "&max=" + 25;
       try {
     		InputStream inputStream = at.a(d, "https://ws.tapjoyads.com/", "get_vg_store_items/all?", params);

     		bz.a("Virtual Goods","Getting All VG Items from https://ws.tapjoyads.com/get_vg_store_items/all?" + params);

            if (inputStream != null) {
            	ArrayList<cd> vg_items = ay.a(inputStream,
                        0, e, false);
            	return vg_items;
            }
        } catch (ap ex) {
            bz.b("Virtual Goods","exception: " + ex.toString());
            f = ex;
        }
        
        return null;
	}
	
}
