// Stand-in for the Tapjoy SDK (an ad and offer service). It stays silent: it never reports a points
// balance and has no display ad or offer wall. Its virtual-goods store hands over one level pack,
// the first folder (by name) in the folder that the system property shakytower.tapjoy.store names,
// as if it had been downloaded.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public final class bk {
	private static bk instance;

	public static synchronized bk a(Context context) {
		if (instance == null) instance = new bk();
		return instance;
	}

	/** Asks for the points balance; no answer comes. */
	public static void a(ca listener) {
	}

	public void b(Activity activity) {
	}

	@Override
	public void finalize() {
	}

	/** Spends points; no answer comes. */
	public void a(int points, cb listener) {
	}

	/** Awards points; no answer comes. */
	public void b(int points, cb listener) {
	}

	public void a(bs listener) {
		listener.a("No ad available");
	}

	/** Opens the offer wall; there is none. */
	public void a() {
	}

	/** Opens the virtual-goods store, which hands over one pack to the callback. */
	public void a(Activity activity, DataCallback callback) {
		String store = System.getProperty("shakytower.tapjoy.store");
		File[] packs = store == null ? null : new File(store).listFiles(File::isDirectory);
		if (packs == null || packs.length == 0) return;
		Arrays.sort(packs);
		File download = new File(activity.getCacheDir(), "vg_" + System.nanoTime());
		try {
			Files.createDirectories(download.toPath());
			for (File file : packs[0].listFiles()) {
				Files.copy(file.toPath(), new File(download, file.getName()).toPath());
			}
		} catch (IOException e) {
			return;
		}
		StoreItem item = new StoreItem();
		item.setName(packs[0].getName());
		item.setLocalPath(download.getPath());
		callback.onResult(item);
	}
}
