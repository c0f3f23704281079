/*
 * Sets the tutorial stage's hint view to the stored text; TutorialStage.showHint posts it through
 * runOnUi.
 */
package com.solrania.shakytower.scenario.events;

final class SetTutorialTextRunnable implements Runnable {
	final TutorialStage stage;
	
	private final String text;
	
	SetTutorialTextRunnable(TutorialStage stage, String text) {
		super();
		this.stage = stage;
		this.text = text;
	}

	@Override
	public final void run() {
		stage.tutorialText.setText(text);
	}
}
