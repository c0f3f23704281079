/*
 * Loads one page of at most 25 purchased items in the background, starting at the store's offset
 * J, and appends them to the store's list T. onPreExecute shows Q and hides ay; doInBackground
 * calls fetchItems, which records an ap failure in error instead of throwing; onPostExecute hides
 * Q, re-enables X, handles any error and draws the new rows through store.c. itemTable and context
 * must be set before execute, since fetchItems and onPostExecute read them.
 */
package com.tapjoy;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TableLayout;

import java.io.InputStream;
import java.util.ArrayList;

final class FetchPurchasedItemsTask extends AsyncTask<Object, Void, Object> {
	public TableLayout itemTable = null;
	public Context context = null;
	/**
	 * Written by fetchItems on the background thread and read in onPostExecute; onPreExecute
	 * resets it to null.
	 */
	private ap error = null;
    
    final TJCVirtualGoods store;

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchItems();
	}
	
	@Override
	protected final void onPostExecute(Object s) {
		ArrayList<cd> store_items = (ArrayList<cd>) s;
    	store.Q.setVisibility(View.GONE);
    	store.V = itemTable;
    	
    	store.X.setEnabled(true);
    	
    	// On error, T is refilled from az.a(context), L.c is cleared and cd.b is reset to 0, then the
    	// rows are redrawn from index 0.
    	if (error != null) {
			bz.a("Virtual Goods","postExecute e: " + error.toString());
			
			bz.b("Virtual Goods","Exception [" + error.toString() + "]");
			store.V.removeAllViews();
			store.T.clear();
			store.T.addAll(az.a(context));
			store.L.c.clear();
			cd.b = 0;
        	store.m();
        	store.c(0, context);
        }
		
		// After an error fetchItems has returned null, so the else branch then shows ay only if
		// the refilled T is empty.
		if (store_items != null) {
			// Counted before appending so store.c redraws only the new rows.
			int currentItemCount = store.T.size();

			store.T.addAll(store_items);
			store.c(currentItemCount, context);
			
			if (store_items.size() > 0) {
				store.M = true;
				TJCVirtualGoods.access$6300(store, cd.b, context);
			}
			
			// ay is shown only when T is still empty after the append, so an empty page on an
			// empty list shows it.
			if (store.T.size() <= 0) {
				TJCVirtualGoods.ay.setVisibility(View.VISIBLE);
        	}
		} else if (store_items == null && store.T.size() <= 0) {
			TJCVirtualGoods.ay.setVisibility(View.VISIBLE);
		}
		
		return;
	}

    FetchPurchasedItemsTask(TJCVirtualGoods tapjoyConnectVirtualGoods) {
        store = tapjoyConnectVirtualGoods;
    }
	
	/**
	 * Each item in T whose l() is not null has the bitmap of that drawable recycled.
	 */
	@Override
	protected final void onCancelled() {
		int count = store.T.size();
		for (int i = 0; i < count; i++) {
			if (((cd) store.T.get(i)).l() != null) {
				((BitmapDrawable) ((cd) store.T.get(i)).l()).getBitmap().recycle();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		error = null;
    	store.Q.bringToFront();
    	store.Q.setVisibility(View.VISIBLE);
    	TJCVirtualGoods.ay.setVisibility(View.GONE);
	}
	
	private ArrayList<cd> fetchItems() {
		bz.a("Virtual Goods", "Fetching All Purchased Items");
        
       // E.g. J of 25 gives E followed by "&start=25&max=25".
       String params = TJCVirtualGoods.E + "&start=" + store.J + "&max=" + 25;
       try {
     		InputStream inputStream = at.a(context, "https://ws.tapjoyads.com/", "get_vg_store_items/purchased?", params);
     		bz.a("Virtual Goods","Getting purchased virtual good items from https://ws.tapjoyads.com/get_vg_store_items/purchased?" + params);
     	     		
            // A null stream also ends in null with error left null, so onPostExecute only checks
            // whether T is empty.
            if (inputStream != null) {
            	ArrayList<cd> vg_items = ay.a(inputStream,
                        1, store, false);
            	return vg_items;
            }
        } catch (ap e) {
        	e.printStackTrace();
            error = e;
        }
        
        return null;
	}
	
}
