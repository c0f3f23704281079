package com.solrania.shakytower.ads;

import android.os.AsyncTask;
import android.util.Log;

import com.solrania.core.game.GameActivity;
import com.tapjoy.CodedException;
import com.tapjoy.DebugLog;
import com.tapjoy.HttpFetcher;
import com.tapjoy.StoreItem;
import com.tapjoy.VirtualGoodsParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Fetches the virtual goods store list off the UI thread; the result is the parsed item list, or
 * null when no stream came back or the fetch threw CodedException.
 */
final class VirtualGoodsFetchTask extends AsyncTask
{
    @Override
    protected final Object doInBackground(Object ... o)
    {
        return fetchVirtualGoods();
    }
    
    private static ArrayList<StoreItem> fetchVirtualGoods() {
	    String tapjoyValues = "udid=" + GameActivity.getDeviceIdString() +
	    		"&device_name=Milestone&device_type=android&os_version=2.2.1&country_code=GB&language=en&app_id=YOUR_TAPJOY_APP_ID&app_version=1.181/Free&library_version=7.1.1&screen_density=240&screen_layout_size=2";
        String url = "get_vg_store_items/all?";
		
		String hashParameters = new String(tapjoyValues);
		// Asks for one page: items starting at index 0, at most 25 of them.
		hashParameters = hashParameters + "&start=" + 0;
		hashParameters = hashParameters + "&max=" + 25;

		// The system property shakytower.tapjoy.url points the store list at another server.
		String fullURL = System.getProperty("shakytower.tapjoy.url", "https://ws.tapjoyads.com/");
		
		InputStream fetchedStream = null;
		
		try {
			fetchedStream = HttpFetcher.fetch(null, fullURL, url, hashParameters);
			
			DebugLog.info("Virtual Goods", "Getting All VG Items from " + fullURL + url + hashParameters);
			
			if (fetchedStream != null) {
				return VirtualGoodsParser.parseVirtualGoods(fetchedStream, 0, null, true);
			}
		} catch (CodedException e) {
			Log.e("Virtual Goods", "exception: " + e.toString());
		} finally {
			if (fetchedStream != null) {
				try {
					fetchedStream.close();
				} catch (IOException e) {
					Log.e("Virtual Goods", "exception: " + e.toString());
				}
			}
		}
		return null;
	}
}
