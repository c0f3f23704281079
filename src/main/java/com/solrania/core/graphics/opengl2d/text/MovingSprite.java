/*
 * Sizes and places one textured quad each frame from the camera's zoom and pan, so it can act as a
 * parallax layer. setFrame works out a scale, derives height from the scaled width through the
 * fixed aspect ratio, and places the quad either relative to the screen or from zoom-scaled base
 * coordinates. It can then push the quad so it spans the view, and writes size and center to
 * quad2, which update batches with the texture.
 */
package com.solrania.core.graphics.opengl2d.text;

import com.solrania.core.graphics.opengl2d.skeleton.Camera;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

public final class MovingSprite extends Sprite {
	protected final float baseX, baseY, width, height, aspect;
	private final int texture;
    public final TrailSegment quad2;
    public final float topY;

	private final float parallaxX, parallaxY;

	/**
	 * Blend between following the zoom and ignoring it; the public constructor sets staticWeight
	 * to restScale and animWeight to 1 minus it, so they sum to 1.
	 */
	private float animWeight, staticWeight;
	
	private boolean clamped = false;
	private boolean screenRelative = true;
	
	private final int renderMode;
	
	private MovingSprite(float x, float y, float width, float height, int textureId, float parallaxBaseX,
			float parallaxBaseY) {
		baseX = x;
		baseY = y;
		
		this.width = width;
		this.height = height;
		
		aspect = height / width;
		
		texture = textureId;

		parallaxX = parallaxBaseX;
		parallaxY = parallaxBaseY;

		animWeight = 1;
		staticWeight = 1 - animWeight;

        // Computed from the unscaled height; screen-relative placement anchors the vertical
        // parallax on it.
        topY = y - height / 2;
        quad2 = new TrailSegment(x, y, width, height);

		renderMode = 0;
	}
	
	public MovingSprite(float x, float y, float width, float height, int textureId, float parallaxBaseX, float parallaxBaseY, float restScale) {
		this(x, y, width, height, textureId, parallaxBaseX, parallaxBaseY);
		staticWeight = restScale;
		animWeight = 1 - restScale;
	}
	
	@Override
	public final void update() {
		SceneRenderer.batchSprite(texture, quad2, renderMode);
	}

	@Override
	public final void setFrame(int frame) {
		final float inverseScale = 1 / Camera.zoom.value;
		final float scale;
			
		// With restScale 0.25 and zoom 2, scale = 0.75 + 0.25 × 0.5 = 0.875; restScale 0 gives 1
		// and restScale 1 gives 1/zoom.
		if (screenRelative)
            scale = animWeight + staticWeight * inverseScale;
		else
            scale = inverseScale;

		float width = this.width * scale;
		float height = width * aspect;
			
		// The scaled size goes to quad2 through setSize; moveTo below places it.
		quad2.setSize(width, height);
		float x, y;
			
		if (screenRelative) {
			// parallaxY 0 pins y at topY, while parallaxY 1 moves y one for one with panY.
			y = (Camera.panY.value - (SceneRenderer.viewHeight / 2) - topY) * parallaxY + topY;
			x = baseX +  Camera.panX.value * parallaxX;
		} else {
			x = (baseX * inverseScale) + (Camera.panX.value * parallaxX);
			y = (baseY * inverseScale) + (Camera.panY.value * parallaxY);
		}

		if (clamped) {
			// Afterwards the edge at y - height/2 is at or below viewMinY, the left edge at or
			// below viewMinX × 1.01 and the right edge at or above viewMaxX × 1.01; the right-edge
			// rule is applied last.
			if ((y - (height / 2)) > SceneRenderer.viewMinY)
                y = SceneRenderer.viewMinY + (height / 2);
			if (height > SceneRenderer.viewHeight && (y < SceneRenderer.viewMaxY))
                y = SceneRenderer.viewMaxY - (height);
			
			if ((x - (width / 2)) > (SceneRenderer.viewMinX * 1.01f))
                x = (SceneRenderer.viewMinX * 1.01f) + (width / 2);
            if (((width / 2) + x) < (SceneRenderer.viewMaxX * 1.01f))
                x = (SceneRenderer.viewMaxX * 1.01f) - (width / 2);
		}
			
		if (screenRelative) {
            // In screen-relative mode the center is set height/2 above y rather than at y.
            quad2.moveTo(x, y + (height / 2));
        } else {
            quad2.moveTo(x, y);
        }
	}

	/**
	 * One-way switch to zoom-scaled base coordinates with scale 1/zoom; nothing turns it back.
	 */
	public final void setStatic() {
		screenRelative = false;
	}
	
	public final void setClamped() {
		clamped = true;
	}
}
