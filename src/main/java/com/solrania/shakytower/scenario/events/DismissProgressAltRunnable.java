/*
 * Dismisses the stage's loading dialog if one has been created, and does nothing while it is null.
 */
package com.solrania.shakytower.scenario.events;

final class DismissProgressAltRunnable implements Runnable {
			final LevelScene stage;
			
			DismissProgressAltRunnable(LevelScene stage) {
				super();
				this.stage = stage;
			}

			@Override
			public final void run() {
				if (stage.loadingDialog != null) {
					stage.loadingDialog.dismiss();
				}	
			}
		}
