/*
 * Posted last by the private constructor: refreshes the wallet labels, builds the centred long
 * "Choose a world" toast in the static toast field, and brings back the info overlay when showHint
 * is set and the scene did not start from a level.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.Gravity;
import android.widget.Toast;

final class ShowChooseWorldToastTask implements Runnable {

	final WorldSelectionScene scene;
	private final boolean showHint;

	ShowChooseWorldToastTask(WorldSelectionScene scene, boolean showHint) {
		this.scene = scene;
		this.showHint = showHint;
	}

	@Override
	public final void run() {
		WorldSelectionScene.wallet.getCoins();
		WorldSelectionScene.wallet.getVirtualMoney();
		WorldSelectionScene.updateWalletText();

		// Tasks that later show or cancel the toast depend on this assignment having run.
		WorldSelectionScene.toast = Toast.makeText(WorldSelectionScene.engine.getActivity(),
				"Choose a world", Toast.LENGTH_LONG);
		WorldSelectionScene.toast.setGravity(Gravity.CENTER, 0, 0);

		if (showHint && !scene.startedFromLevel) {
			WorldSelectionScene.resetWorldInfoPanels();
		}
	}
}
