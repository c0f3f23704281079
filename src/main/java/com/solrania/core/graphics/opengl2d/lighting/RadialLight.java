/*
 * Brightens vertex colors inside a circle, most at the center and not at all at the rim. A static
 * falloff table indexed by squared distance over squared radius lets apply skip any square root
 * per vertex. Like BandLight, apply walks vertices four to a quad and skips quads whose clipped
 * flag is false.
 */
package com.solrania.core.graphics.opengl2d.lighting;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

public class RadialLight extends Light {
    private final static float[] falloffTable = new float[513];

    static {
        // Entry i is (2 - i/512)^3 - 1: 7 at i = 0, 2.375 at i = 256 and 0 at i = 512.
        for (int i = 0; i <= 512; i++) {
            float f = (float)i * (1 / 512.0f);
            f = 2.0f - f;
            falloffTable[i] = f * (f * f) - 1.0f;
        }
    }

    private final float radius, minOffset, invRadius, invRadiusSq, radiusSq, falloffScale;
    private final TrailSegment lamp;
    private final boolean hasLamp;
    
    public RadialLight(float x, float y, float radius) {
        super(radius * 2, radius * 2);
			
        hasLamp = false;
        // The starting center is truncated to whole units; setPosition stores the given floats
        // unchanged.
        posX = (int)x;
        posY = (int)y;
        this.radius = radius;
        minOffset = -radius;
        invRadius = 1.0f / radius;
        invRadiusSq = invRadius * invRadius;
        radiusSq = radius * radius;
        lamp = null;

        // Maps squared distances from 0 up to radius squared onto table indexes 0 to 512.
        falloffScale = 512.0f * invRadiusSq;
    }

    @Override public final void apply(float vx[], float vy[], float c[], final int vertIndex, Quad quads[]) {
        final float minOffset = this.minOffset;
        final float radius = this.radius;

        final float posX = this.posX;
        final float posY = this.posY;

        final float radiusSq = this.radiusSq;

        final float litRed = this.litRed;
        final float litGreen = this.litGreen;
        final float litBlue = this.litBlue;
        final float[] falloff = falloffTable;
        final float falloffScale = this.falloffScale;

        float fdx, fdy;
        float r;

        for (int i = 0; i < vertIndex; i++) {
            if (quads[i >> 2].clipped) {
                fdx = vx[i] - posX;
                fdy = vy[i] - posY;

                // The square around the center rejects vertices before the squared distance is
                // computed.
                if (fdx < minOffset || fdx > radius || fdy < minOffset || fdy > radius)
                    continue;

                r = fdx * fdx + fdy * fdy;
                // Points on or beyond the circle are skipped, which also keeps the table index
                // within its 513 entries.
                if (r >= radiusSq)
                    continue;

                // With radius 100 and a vertex 50 away, r = 2500 and the index is 2500 × 0.0512 =
                // 128, whose entry 1.75^3 - 1 is about 4.36 before intensity scales it.
                r = falloff[(int)(r * falloffScale)] * intensity;

                int j = i << 2;
                // Colors are only ever multiplied up. With lit 1 and intensity 1, a vertex at the
                // center is scaled by 8, and one at the rim is left unchanged.
                c[j] = (1 + litRed * r) * c[j];
                j++;
                c[j] = (1 + litGreen * r) * c[j];
                j++;
                c[j] = (r * litBlue + 1) * c[j];
            } else
                i += 3;
        }
    }

    @Override public void update() {
        if (hasLamp)
            SceneRenderer.batchSprite(111, lamp, 2);
    }

	@Override public final void setPosition(float x, float y) {
		super.setPosition(x, y);
		
		if (lamp != null)
            lamp.moveTo(x, y);
	}

    @Override public void setColor(int r, int g, int b) {
        super.setColor(r, g, b);

        if (hasLamp)
            lamp.setColor((int)(r * 0.9f), (int)(g * 0.9f), (int)(b * 0.8f));
    }
}
