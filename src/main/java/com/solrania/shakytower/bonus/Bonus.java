/*
 * A pickup sprite that sinks down the screen at a random speed and fades out past a line near the
 * bottom. Once it is given a target brick, it glides to that brick while fading instead. update()
 * queues the image for drawing, and setFrame(delta) moves it by the elapsed delta. Each path ends
 * by removing it from SceneRenderer and telling the listener: expired if it sinks away, used if it
 * reaches the brick, which also spawns a FadingText showing label.
 */
package com.solrania.shakytower.bonus;

import com.solrania.core.animation.FastMath;
import com.solrania.core.animation.FloatTween;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.board.FadingText;
import com.solrania.shakytower.scenario.events.LevelScene;

public abstract class Bonus extends Sprite {

	public BrickBase target;

	protected final TrailSegment sprite = LevelScene.inputBuffer.obtain(12.0f, 12.0f);
	/**
	 * The fade line sits 27 units above the renderer's bottom edge, and fading begins once the
	 * sprite's lower edge (posY - 6) drops below it.
	 */
	private static final float fadeStart = SceneRenderer.orthoBottom + 5.0f + 12.0f + 10.0f;

	private BonusListener listener;
	private final FloatTween alpha = new FloatTween(255.0f);

	protected BonusType type;
	public String label = "";
	public float value = 0.0f;
	public FloatTween posX, posY;
    /**
     * Vertical velocity per unit of delta, drawn between -0.01 and -0.02, so posY falls every
     * frame.
     */
    protected float speed2;
    protected int spriteId;

    public Bonus(BonusType type, float x, float y) {
		super();
        this.posX = new FloatTween(x);
        this.posY = new FloatTween(y);
        this.type = type;
        sprite.moveTo(x, y);
        sprite.setFlipped(true);
        sprite.depthTested = false;

        speed2 = FastMath.nextFloatInRange(-0.01f, -0.02f);
        spriteId = type.getResourceId();
	}

	@Override
	public final void update() {
		SceneRenderer.batchSprite(spriteId, sprite, 1);
	}

	@Override
	public final void setFrame(int delta) {
		if (target == null) {
			posY.value += speed2 * delta;
			sprite.setY(posY.value);
			
			// Fade the vertices out as the bonus sinks below the fade line
			if (posY.value - 6.0f < fadeStart) {
				// a and b are how far the top edge (posY + 6) and bottom edge (posY - 6) sit under
				// the line, and each unit costs 23 alpha, clamped at 0; for example, posY =
				// fadeStart - 2 gives vertices 1 and 2 alpha 255 and vertices 3 and 4 alpha 71.
				float a = fadeStart - (posY.value + 6.0f);
				float b = fadeStart - (posY.value - 6.0f);
				a = a < 0.0f ? 0.0f : a;
				b = b < 0.0f ? 0.0f : b;

				int alpha = (int) (255.0f - a * 23.0f);
				alpha = alpha < 0 ? 0 : alpha;
				sprite.setVertex1Alpha(alpha);
				sprite.setVertex2Alpha(alpha);

				alpha = (int) (255.0f - b * 23.0f);
				alpha = alpha < 0 ? 0 : alpha;
				sprite.setVertex3Alpha(alpha);
				sprite.setVertex4Alpha(alpha);
				
				// At this point a exceeds 12, so every vertex alpha is already 0 when the sprite
				// is removed.
				if (posY.value + 18.0f < fadeStart) {
					SceneRenderer.removeEntity(this);
					if (listener != null)
						listener.onBonusExpired(this);
				}
			}
		}
		else {
			// Fly towards the target brick while fading out
			posX.update(delta);
			posY.update(delta);
			this.alpha.update(delta);

			sprite.setAlpha((int) this.alpha.value);

			// Alpha tweens from 255 to 0 over 250, so this fires just before the tween ends, close
			// to the brick.
			if (this.alpha.value < 50.0f) {
				SceneRenderer.removeEntity(this);
				if (listener != null)
					listener.onBonusUsed(this);
				
				float x = SceneRenderer.toWorldX(posX.value);
				float y = SceneRenderer.toWorldY(posY.value) + 5;
				SceneRenderer.insertEntityAtLayer(new FadingText(x, y, label), -20);
			}

			sprite.moveTo(posX.value, posY.value);
		}
	}

	/**
	 * brick must not be null, because its targetX and targetY are read.
	 */
	public final void setTarget(BrickBase brick) {
		target = brick;
		alpha.animateTo(0.0f, 250);
		posX.animateTo(brick.targetX, 250);
		posY.animateTo(brick.targetY, 250);
	}

	public final void setListener(BonusListener l) {
		listener = l;
	}

	public final BonusType getType() {
		return type;
	}

}
