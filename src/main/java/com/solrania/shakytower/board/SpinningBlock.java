package com.solrania.shakytower.board;

import static com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer.batchSpriteFast;
import static com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer.setScreenSize;

import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.animation.FastMath;
import com.solrania.shakytower.STActivity;

/**
 * A menu block with two spinning, pulsing sprites
 */
public final class SpinningBlock extends Block {
	private TrailSegment sprite1, sprite2;
	private float angle1, angle2, size1 = 63.800003f, size2 = 55f;
	
	/**
	 * Constructor for the block
	 */
	public SpinningBlock(float offset) {
		super(3249384, -40.5f, offset,
				22f, 400, .66f);
		sprite1 = new TrailSegment(-40.5f, offset, size1, size1);
		sprite2 = new TrailSegment(-40.5f, offset, size2, size2);
	}
	
	/**
	 * Handle selection of this block
	 */
	@Override
	public final void onClick() {
		// Posted rather than run here, because the task has to execute on the UI thread.
		super.onClick();
		postUiUpdate();
	}
	
	/**
	 * Run the task on the UI thread
	 */
	public static void postUiUpdate() {
		STActivity.game.getActivity()
				.runOnUiThread(new ReloadSceneTask());
	}
	
	@Override
	public final void update() {
		batchSpriteFast(406, sprite1);
		batchSpriteFast(406, sprite2);
		setScreenSize(shadow, body);
	}
	
	@Override
	public final void setFrame(int frame) {
		super.setFrame(frame);
		// update angles from the frame rates
		angle1 += frame*.02f;
		angle2 -= frame*.01f;
		// Wraps each angle back into 0..360 after the step.
		if (angle1 > 360f)
			angle1 -= 360f;
		if (angle1 < 0f)
			angle1 += 360f;
		if (angle2 > 360f)
			angle2 -= 360f;
		if (angle2 < 0f)
			angle2 += 360f;
		// set sprites
		sprite1.setAngle(angle1);
		sprite2.setAngle(angle2);
		// adjust sizes
		float size3 = size1*(1f + FastMath.sinDeg(angle1*4f)/7f);
		float size4 = size2*(1f + FastMath.sinDeg(angle2*4f)/7f);
		sprite1.setSize(size3, size3);
		sprite2.setSize(size4, size4);
	}
}
