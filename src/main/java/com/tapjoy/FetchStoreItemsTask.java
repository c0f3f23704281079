/*
 * Loads one page of store entries on a background thread and merges them into the store's list on
 * the UI thread. onPreExecute clears the error, brings P to the front and shows it, and hides ax.
 * doInBackground calls fetchItems, which requests get_vg_store_items/all with the store's E query,
 * offset store.I and a maximum of 25, then parses the stream with ay.a. onPostExecute hides P,
 * copies the caller-set view fields into the store and re-enables W, then either handles the error
 * or appends the results. The caller must set itemTable, tabHost, c and context before execute, as
 * PurchaseItemTask does.
 */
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

final class FetchStoreItemsTask extends AsyncTask<Object, Void, Object> {
	/**
	 * Set only when fetchItems catches ap, and cleared in onPreExecute, so a non-null value always
	 * refers to this run and selects the failure branch.
	 */
	private ap error = null;
	public TableLayout itemTable = null;
	public TabHost tabHost = null;
	public LinearLayout c = null;
	public Context context = null;
    
    final TJCVirtualGoods store;

	@Override
	protected final Object doInBackground(Object... arg0) {
		return fetchItems();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<cd> store_items = (ArrayList<cd>) result;
    	store.P.setVisibility(View.GONE);
    	store.H = tabHost;
    	store.ac = c;
    	store.U = itemTable;
    	
    	store.W.setEnabled(true);
    	
		if (error != null) {
			if (store.S.size() <= 0) {
        		TJCVirtualGoods.ax.setVisibility(View.VISIBLE);
        	}
			store.l();
		} else if (store_items != null) {
			TJCVirtualGoods.access$7100(store, store);
			// The count is taken before addAll so b receives the index of the first new entry. For
			// example, 25 entries already loaded plus 25 fetched gives b(25, context).
			int currentItemCount = store.S.size();
			
			store.S.addAll(store_items);
			
			if (store.S.size() <= 0) {
        		TJCVirtualGoods.ax.setVisibility(View.VISIBLE);
        	}
			store.b(currentItemCount, context);
			
			// Only a page that returned entries triggers this call.
			if (store_items.size() > 0) {
				TJCVirtualGoods.access$6200(store, cd.a);
			}
        }
	}

    FetchStoreItemsTask(TJCVirtualGoods tapjoyConnectVirtualGoods) {
        store = tapjoyConnectVirtualGoods;
    }
	
	@Override
	protected final void onCancelled() {
		int count = store.S.size();
		// Recycles the bitmap of every entry whose l() is non-null; the cast requires each such
		// drawable to be a BitmapDrawable.
		for (int i = 0; i < count; i++) {
			if (((cd) store.S.get(i)).l() != null) {
				((BitmapDrawable) ((cd) store.S.get(i)).l()).getBitmap().recycle();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		error = null;
    	store.P.bringToFront();
    	store.P.setVisibility(View.VISIBLE);
    	TJCVirtualGoods.ax.setVisibility(View.GONE);
	}
	
	private ArrayList<cd> fetchItems() {
		bz.a("Virtual Goods","Fetching All Store Items");
        
       // With store.I at 50 this produces E followed by "&start=50&max=25".
       String params = TJCVirtualGoods.E + "&start=" + store.I + "&max=" + 25;
       try {
     		InputStream inputStream = at.a(context, "https://ws.tapjoyads.com/", "get_vg_store_items/all?", params);

     		bz.a("Virtual Goods","Getting All VG Items from https://ws.tapjoyads.com/get_vg_store_items/all?" + params);

            if (inputStream != null) {
            	ArrayList<cd> vg_items = ay.a(inputStream,
                        0, store, false);
            	return vg_items;
            }
        } catch (ap ex) {
            bz.b("Virtual Goods","exception: " + ex.toString());
            error = ex;
        }
        
        // Reached when the stream is null (error stays null) or after an ap. With a null result
        // and no error, onPostExecute only resets the UI.
        return null;
	}
	
}
