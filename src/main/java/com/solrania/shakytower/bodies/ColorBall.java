/*
 * Effect ball that collects ColorBlock effects and takes one of nine fixed colours from its level
 * number. Applying its effects plays a sound, runs the base effects, and then asks the achievement
 * tracker to check group eleven. It is placed on layer 296 and does not expire.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickVisitor;
import com.solrania.shakytower.scenario.events.AchievementTracker;

public final class ColorBall extends EffectBlock {

	private int level;
	
	public ColorBall(float x, float y, BrickTower tower) {
		super(x, y, tower, true);
		this.layer = 296;
		this.expiring = false;
	}

	/**
	 * Adds the effect of the given <code>ColorBlock</code> to this ball.
	 */
	public final void accept(ColorBlock block) {
		// Stored through the BrickVisitor interface that addEffect takes.
		this.addEffect((BrickVisitor) block);
	}
	
	/**
	 * Changes color based upon a number identifier.
	 */
	public final void setLevel(int level) {
		this.level = level;
		
		// Levels 1 to 9 each pick one colour; any other value is still stored but keeps the
		// previous red, green and blue.
		switch (level) {
			case 1:
				this.red = 255;
				this.green = 255;
				this.blue = 255;
				break;
			case 2:
				this.red = 255;
				this.green = 255;
				this.blue = 50;
				break;
			case 3:
				this.red = 235;
				this.green = 50;
				this.blue = 50;
				break;
			case 4:
				this.red = 50;
				this.green = 255;
				this.blue = 50;
				break;
			case 5:
				this.red = 100;
				this.green = 100;
				this.blue = 255;
				break;
			case 6:
				this.red = 255;
				this.green = 50;
				this.blue = 255;
				break;
			case 7:
				this.red = 50;
				this.green = 255;
				this.blue = 255;
				break;
			case 8:
				this.red = 255;
				this.green = 165;
				this.blue = 10;
				break;
			case 9:
				this.red = 125;
				this.green = 125;
				this.blue = 125;
				break;
		}

		// Pushes the chosen colour to both the sprite and the glow, so they always match.
		this.sprite.setColor(this.red, this.green, this.blue);
		this.glow.setColor(this.red, this.green, this.blue);
	}

	@Override
	protected final void applyEffects() {
		// The sound plays before the base effects and the achievement check runs after them.
		SoundManager.playSoundDefault(6);
		super.applyEffects();
		AchievementTracker.getInstance().checkGroupEleven();
	}

	public final int getLevel() {
		return this.level;
	}
}
