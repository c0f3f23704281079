package com.solrania.shakytower.board;

import static com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer.orthoTop;
import static com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer.orthoRight;
import static com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer.orthoBottom;
import static com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer.orthoLeft;

import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.animation.FastMath;

/**
 * Drifting background block; each time it passes resetX it is given a new size, colour, position
 * and speed.
 */
public final class MovingBlock extends Sprite {
	private TrailSegment sprite;
	private float blockX, resetX, speed5 = .0f;
	private boolean firstSpawn = true;
	
	/**
	 * Create a sprite
	 */
	public MovingBlock(int startFrame) {
		resetBlock();
		visible = false;
		this.startFrame = 116;
		this.speed = startFrame;
	}
	
	/**
	 * Reset this to a whole new configuration
	 */
	private void resetBlock() {
		// size is 100..200, so resetX lies 50..100 beyond orthoRight.
		float size = FastMath.nextFloatInRange(100f, 200f);
		float half = size/2f;
		resetX = orthoRight + half;
		
		float x2 = size*2f/FastMath.nextFloatInRange(2.5f, 3.5f);
		// Only the first spawn may start anywhere from orthoLeft - half to orthoRight; later
		// spawns start just short of orthoLeft.
		if (!firstSpawn)
			blockX = orthoLeft - half - FastMath.nextFloatInRange(5f, 100f);
		else {
			firstSpawn = false;
			blockX = FastMath.nextFloatInRange(orthoLeft - half, orthoRight);
		}
		float blockY = FastMath.nextFloatInRange(orthoBottom, orthoTop);
		if (sprite == null)
			sprite = new TrailSegment(blockX, blockY, size, x2);
		else {
			sprite.setSize(size, x2);
			sprite.moveTo(blockX, blockY);
		}
		int bluntness = FastMath.nextIntInRange(70, 120);
		int inset = (int)(bluntness*.3f);
		sprite.setWidth(bluntness);
		sprite.setHeight(bluntness);
		sprite.setInsetX(inset);
		sprite.setInsetY(inset);
		sprite.setColor(FastMath.nextIntInRange(220, 255),
				FastMath.nextIntInRange(220, 255), 255);
		sprite.moveTo(blockX, blockY);
		sprite.setFlipX(FastMath.nextBoolean());
		sprite.setFlipY(FastMath.nextInt(3) == 0);
		quad = sprite;
		
		// Distance per frame unit: at .02 and 16 frame units the block moves .32 per call.
		speed5 = FastMath.nextFloatInRange(.005f, .030f);
	}
	
	@Override
	public final void update() {
	}
	
	/**
	 * Reposition over time
	 */
	@Override
	public final void setFrame(int frame) {
		blockX += speed5*frame;
		sprite.setX(blockX);
		if (blockX > resetX)
			resetBlock();
	}
}
