/*
 * Shows a centred text label that drifts along y and fades out as its tween runs from 1 to 0 over
 * 1200 units, then removes itself from the scene.
 */
package com.solrania.shakytower.board;

import static com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer.removeEntity;

import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.text.Alignment;
import com.solrania.core.graphics.opengl2d.text.TextLabel;
import com.solrania.core.graphics.opengl2d.text.VerticalAlignment;
import com.solrania.core.animation.FloatTween;

public final class FadingText extends Sprite {
	private final TextLabel label;
	private final FloatTween fadeTimer;
	
	public FadingText(float x, float y, String text) {
		label = new TextLabel(x, y, text, Alignment.CENTER,
				VerticalAlignment.CENTER);
		fadeTimer = new FloatTween(1f);
		fadeTimer.animateTo(0f, 1200);
	}
	
	@Override
	public final void update() {
		label.update();
	}
	
	@Override
	public final void setFrame(int frame) {
		fadeTimer.update(frame);
		label.setFrame(frame);
		label.setY(label.posY + frame/40f);
		// Alpha follows the tween, from 255 at the start down to 0.
		label.setAlpha((int)(255f * fadeTimer.value));
		// Removal happens once the value is under .01, when alpha is already 2 or less.
		if (fadeTimer.value < .01f)
			removeEntity(this);
	}
}
