/*
 * Redraws the wallet labels; setFrame posts one each time accumulated frame time passes 1500 ms.
 */
package com.solrania.shakytower.scenario.screens;

final class UpdateWalletTask implements Runnable {

	final WorldSelectionScene scene;

	UpdateWalletTask(WorldSelectionScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		WorldSelectionScene.wallet.getCoins();
		WorldSelectionScene.wallet.getVirtualMoney();
		WorldSelectionScene.updateWalletText();
	}
}
