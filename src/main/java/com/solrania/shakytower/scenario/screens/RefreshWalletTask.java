/*
 * Posted by onRewardEarned; redraws the coin and virtual money labels in the overview and the shop
 * through updateWalletText.
 */
package com.solrania.shakytower.scenario.screens;

final class RefreshWalletTask implements Runnable {

	final WorldSelectionScene scene;
	private final int levelIndex;

	RefreshWalletTask(WorldSelectionScene scene, int levelIndex) {
		this.scene = scene;
		this.levelIndex = levelIndex;
	}

	@Override
	public final void run() {
		WorldSelectionScene.wallet.getCoins();
		WorldSelectionScene.updateWalletText();
	}

}
