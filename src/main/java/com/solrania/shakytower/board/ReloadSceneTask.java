package com.solrania.shakytower.board;

import static com.solrania.shakytower.ads.FacebookShare.openFacebookPage;

/**
 * Task posted to the UI thread by SpinningBlock
 */
final class ReloadSceneTask implements Runnable {
	/**
	 * Only opens the external page; nothing here reloads a scene.
	 */
	@Override
	public final void run() {
		openFacebookPage();
	}
}
