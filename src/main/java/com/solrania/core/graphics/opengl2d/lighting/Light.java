/*
 * Base for sprites that brighten vertex colors: it keeps a size, a position, a base color set from
 * 0–255 channels, and a working lit color that subclasses read in apply. Every setFrame call may
 * raise the lit color above the base color using the shared FastMath random table, so lights
 * flicker from frame to frame.
 */
package com.solrania.core.graphics.opengl2d.lighting;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;

public abstract class Light extends Sprite {
    protected float posX, posY;

	protected float red = 1, green = 1, blue = 1;
    /**
     * Copies of the base color that setFrame may raise; apply reads these, not red, green and
     * blue.
     */
    protected float litRed = 1, litGreen = 1, litBlue = 1;
    /**
     * Scales how strongly apply brightens: 1 is the light's usual strength, 0 leaves colors as they are.
     */
    protected float intensity = 1;
    
	protected final float width, height, halfWidth, halfHeight;
	private final boolean flicker;
	
	public Light(float width, float height) {
		this.width = width;
		this.height = height;
		halfWidth = width / 2;
		halfHeight = height / 2;
		flicker = true;
	}
	
	public void setPosition(float x, float y) {
		posX = x;
		posY = y;
	}

    public void setColor(int r, int g, int b) {
		// Each channel is divided by 255 and clamped to 0..1, so 300 gives 1.0 and -5 gives 0.0;
		// the lit color is then reset to match, ending any flicker boost.
		red = r / 255.0f;
        if (red < 0.0f)
            red = 0.0f;
        if (red > 1.0f)
            red = 1.0f;

		green = g / 255.0f;
        if (green < 0.0f)
            green = 0.0f;
        if (green > 1.0f)
            green = 1.0f;

		blue = b / 255.0f;
        if (blue < 0.0f)
            blue = 0.0f;
        if (blue > 1.0f)
            blue = 1.0f;

        litRed = red;
        litGreen = green;
        litBlue = blue;
	}
	
	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}
	
	@Override public void setFrame(int frame) {
		if (flicker) {
			int r;

            // The table index is shared with other users of FastMath and wraps to 0 at 25000
            // before each read.
            if (FastMath.randomIndex >= 25000)
                FastMath.randomIndex = 0;
            r = (int) (FastMath.randomTable[FastMath.randomIndex++] * 3);

            // Only a draw that truncates to 0 changes the lit color; otherwise the previous boost
            // stays. A second draw of 0.5 adds 0.075 of each base channel, raising 0.8 to 0.86.
            if (r == 0) {
                if (FastMath.randomIndex >= 25000)
                    FastMath.randomIndex = 0;
                float f = FastMath.randomTable[FastMath.randomIndex++] * 0.15f;
                litRed = red + red * f;
                litGreen = green + green * f;
                litBlue = blue + blue * f;
            }
		}
	}
	
	public abstract void apply(float vx[], float vy[], float c[], int vertIndex, Quad quads[]);
}
