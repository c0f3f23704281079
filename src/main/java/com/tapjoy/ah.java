package com.tapjoy;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TableLayout;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Loads one page of purchased items and appends it to T.
 */
final class ah extends AsyncTask<Object, Void, Object> {
	public TableLayout a = null;
	public Context b = null;
	private ap d = null;
    
    final TJCVirtualGoods c;

	@Override
	protected final Object doInBackground(Object... params) {
		return a();
	}
	
	@Override
	protected final void onPostExecute(Object s) {
		ArrayList<cd> store_items = (ArrayList<cd>) s;
    	c.Q.setVisibility(View.GONE);
    	c.V = a;
    	
    	c.X.setEnabled(true);
    	
    	// On error, T is refilled from az.a(b), L.c is cleared and cd.b is reset to 0, then the
    	// rows are redrawn from index 0.
    	if (d != null) {
			bz.a("Virtual Goods","postExecute e: " + d.toString());
			
			bz.b("Virtual Goods","Exception [" + d.toString() + "]");
			c.V.removeAllViews();
			c.T.clear();
			c.T.addAll(az.a(b));
			c.L.c.clear();
			cd.b = 0;
        	c.m();
        	c.c(0, b);
        }
		
		if (store_items != null) {
			// Counted before appending so c redraws only the new rows.
			int currentItemCount = c.T.size();

			c.T.addAll(store_items);
			c.c(currentItemCount, b);
			
			if (store_items.size() > 0) {
				c.M = true;
				TJCVirtualGoods.access$6300(c, cd.b, b);
			}
			
			if (c.T.size() <= 0) {
				TJCVirtualGoods.ay.setVisibility(View.VISIBLE);
        	}
		} else if (store_items == null && c.T.size() <= 0) {
			TJCVirtualGoods.ay.setVisibility(View.VISIBLE);
		}
		
		return;
	}

    ah(TJCVirtualGoods tapjoyConnectVirtualGoods) {
        c = tapjoyConnectVirtualGoods;
    }
	
	@Override
	protected final void onCancelled() {
		// Recycles the bitmaps of every item in T, not just this page's.
		int count = c.T.size();
		for (int i = 0; i < count; i++) {
			if (((cd) c.T.get(i)).l() != null) {
				((BitmapDrawable) ((cd) c.T.get(i)).l()).getBitmap().recycle();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		// Cleared before the fetch so only this run's error counts.
		d = null;
    	c.Q.bringToFront();
    	c.Q.setVisibility(View.VISIBLE);
    	TJCVirtualGoods.ay.setVisibility(View.GONE);
	}
	
	private ArrayList<cd> a() {
		bz.a("Virtual Goods", "Fetching All Purchased Items");
        
       // A page of at most 25 items from offset J; for example, J = 25 asks for items 25 to 49.
       String params = TJCVirtualGoods.E + "&start=" + c.J + "&max=" + 25;
       try {
     		InputStream inputStream = at.a(b, "https://ws.tapjoyads.com/", "get_vg_store_items/purchased?", params);
     		bz.a("Virtual Goods","Getting purchased virtual good items from https://ws.tapjoyads.com/get_vg_store_items/purchased?" + params);
     	     		
            if (inputStream != null) {
            	ArrayList<cd> vg_items = ay.a(inputStream,
                        1, c, false);
            	return vg_items;
            }
        } catch (ap e) {
        	e.printStackTrace();
            d = e;
        }
        
        return null;
	}
	
}
