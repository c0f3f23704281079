/*
 * Downloads the image for one cd from the URL returned by its i() and shows it. execute must
 * receive the ImageView as args[0] and the cd as args[1]. downloadImage stores both in fields so
 * onPostExecute can reach them on the UI thread. On any failure the drawable is null, and that
 * null is still passed to item.a and to the view.
 */
package com.tapjoy;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class ItemImageDownloadTask extends AsyncTask<Object, Void, Drawable> {
	private ImageView imageView;
	private cd item;
    
    final TJCVirtualGoods store;

	@Override
	protected final Drawable doInBackground(Object... arg0) {
		return downloadImage(arg0);
	}

	@Override
	protected final void onPostExecute(Drawable result) {
		// store.a.taskFinished(this) is called before any view is touched.
		store.a.taskFinished(this);
		// The result goes through the static TJCVirtualGoods.q, which is shared by every instance;
		// onPostExecute runs on the UI thread, so each write is read back immediately.
		TJCVirtualGoods.q = result;
		item.a(TJCVirtualGoods.q);
		imageView.setImageDrawable(TJCVirtualGoods.q);
	}

    ItemImageDownloadTask(TJCVirtualGoods tapjoyConnectVirtualGoods) {
        store = tapjoyConnectVirtualGoods;
    }
	
	private Drawable downloadImage(Object ... args) {
		Drawable d = null;			
		InputStream content = null;
		imageView = (ImageView) args[0];
		item = (cd) args[1];

		try {
		  URL aURL = new URL(item.i());
		  content = (InputStream) aURL.getContent();
		  
		  d = Drawable.createFromStream((InputStream)content, "src");
		  
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (content != null) {
				try {
					content.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return d;
	}
}
