/*
 * Brightens the colors of vertices that fall inside an axis-aligned rectangle, with strength that
 * either ramps across it along one axis or stays even. The constructor turns a center and size
 * into edges and reciprocals once. apply then walks a vertex batch and scales each inside vertex's
 * red, green and blue by one plus a curve value times Light's flickered lit color.
 */
package com.solrania.core.graphics.opengl2d.lighting;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;

public final class BandLight extends Light {
	private final int orientation;
	private final float left, right, bottom, top;
	private final float invWidth, invHeight;

	public BandLight(Direction direction, float x, float y, float width, float height) {
		super(width, height);
		
		orientation = direction.getValue();
		// The center is truncated to whole units here, while the edges below keep the fractional
		// position.
		posX = (int)x;
		posY = (int)y;
		left = x - halfWidth;
		right = x + halfWidth;
		bottom = y - halfHeight;
		top = y + halfHeight;
		invWidth = 1 / width;
		invHeight = 1 / height;
	}
	
	/**
	 * A band of even strength (Direction.SOLID) at the given intensity.
	 */
	public BandLight(float intensity, float x, float y, float width, float height) {
		this(Direction.SOLID, x, y, width, height);
		setIntensity(intensity);
	}
	
	@Override public final void apply(float vx[], float vy[], float c[], final int vertIndex, Quad quads[]) {
		final float left = this.left, right = this.right;
		final float bottom = this.bottom, top = this.top;
		final float invWidth = this.invWidth, invHeight = this.invHeight;
		final float litRed = this.litRed, litGreen = this.litGreen, litBlue = this.litBlue;
		final int orientation = this.orientation;
		
		float x, y;
		float r, g, b;
		float f;
		
		for (int i = 0; i < vertIndex; i++) {
            // Vertices come four to a quad and colors four floats to a vertex; for a quad whose
            // clipped flag is false, i += 3 plus the loop's i++ lands on the next quad's first
            // vertex.
            if (quads[i >> 2].clipped) {
                x = vx[i];
                y = vy[i];

                if (x < left || x > right || y < bottom || y > top)
                    continue;

                f = 1;

                switch (orientation) {
                    case 1: // Direction.SOUTHNORTH
                        // Each ramp runs from f = 2 on one edge to f = 1 on the opposite edge:
                        // here f is 2 at y = bottom and 1 at y = top.
                        f = 2 - (y - bottom) * invHeight;
                        break;
                    case 2: // Direction.NORTHSOUTH
                        f = 2 - (top - y) * invHeight;
                        break;
                    case 3: // Direction.EASTWEST
                        f = 2 - (right - x) * invWidth;
                        break;
                    case 4: // Direction.WESTEAST
                        f = 2 - (x - left) * invWidth;
                        break;
                    case 5: // Direction.SOLID
                        f = 1.6f;
                        break;
                }

                // The intensity scales the multiplier; the figures above are for intensity 1.
                f = f * f;
                // The result is f to the fourth power minus one, so f = 2 gives 15, f = 1 gives 0
                // and SOLID's 1.6 gives about 5.55.
                f = (f * f - 1) * intensity;

                r = f * litRed;
                g = f * litGreen;
                b = f * litBlue;

                int j = i << 2;
                c[j] = (1 + r) * c[j];
                j++;
                c[j] = (1 + g) * c[j];
                j++;
                // The fourth float of each vertex is left unchanged.
                c[j] = (b + 1) * c[j];
            } else
                i += 3;
		}
	}
	
	@Override public final void update() { }
}
