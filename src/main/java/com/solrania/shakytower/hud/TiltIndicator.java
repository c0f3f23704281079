/*
 * Shows a tilt in [-1, 1] as a pointer sliding along a bar, with a glow above the bar that lights
 * up while engaged. The bar width comes from the PlayerProfile at construction: 65 or 55 wide with
 * a third sprite drawn, otherwise 45 wide with two sprites. setTilt only sets a tween target;
 * setFrame advances that tween to move the pointer and also fades the glow after disengaging.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.animation.FloatTween;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.PlayerProfile;

public final class TiltIndicator extends Sprite {
    private boolean engaged;
    private final int[] iconIds = new int[3];
    private final TrailSegment[] iconSprites = new TrailSegment[3];
    private final FloatTween fade = new FloatTween(0);
    private float tilt = 0;
    private final TrailSegment bar;
    private final TrailSegment pointer;
    private int spriteCount;
    private TrailSegment extraSprite;
    private float range;
    private final TrailSegment glow;
    private FloatTween slide;

    public TiltIndicator(float y) {
        iconIds[0] = 112;
        iconIds[1] = 113;
        iconIds[2] = 312;
        PlayerProfile profile = PlayerProfile.getInstance();
        boolean hasAccelerometer = true;
        int width;
        if (profile.isBubbleLevelProfessional()) {
            width = 65;
        } else if (profile.isBubbleLevelExtended()) {
            width = 55;
        } else {
            hasAccelerometer = false;
            width = 45;
        }

        bar = new TrailSegment(width, 9.F);
        bar.moveTo(0, y);
        bar.scaleSize(219);
        pointer = new TrailSegment(0, bar.centerY, 7.F, 5.F);
        iconSprites[0] = bar;
        iconSprites[1] = pointer;
        spriteCount = 2;
        if (hasAccelerometer) {
            spriteCount = 3;
            extraSprite = new TrailSegment(0, bar.centerY, 11.F, 4.F);
            extraSprite.moveTo(0, y - 0.3F);
            extraSprite.scaleSize(0);
            iconSprites[2] = extraSprite;
        }
        // range is the farthest the pointer moves from bar.centerX at tilt ±1.
        range = (0.77F * bar.sizeX - pointer.sizeX) / 2.F;
        pointer.setX(bar.centerX + tilt * (bar.sizeX / 2.F));

        glow = new TrailSegment(40.F, (8.5F * 0.8F));
        glow.scaleSize(160);
        glow.moveTo(0, y - bar.sizeY / 2.f - 0.9f * glow.sizeY);
        slide = new FloatTween(0);
    }

    public final void setTilt(float tilt) {
        // Tilt is clamped to [-1, 1], so the target never lies beyond bar.centerX ± range.
        if (tilt > 1) {
            this.tilt = 1.0f;
        } else if (tilt < -1) {
            this.tilt = -1.0f;
        } else {
            this.tilt = tilt;
        }
        float offset = range * this.tilt;
        // The pointer eases toward this target through setFrame rather than jumping there; tilt
        // 0.5 on the 65-wide bar aims about 10.76 to the right of bar.centerX.
        slide.animateTo(offset + bar.centerX, 50);
    }

    public final float getTilt() {
        return tilt;
    }

    @Override
    public final void update() {
        SceneRenderer.batchSpritesFast(iconIds, iconSprites, spriteCount);
        if (fade.value > 0) {
            SceneRenderer.batchSpriteFast(403, glow);
        }
    }

    @Override
    public final void setFrame(int dt) {
        // fade is advanced only while it is positive, so once it is no longer positive the glow
        // stays hidden until setEngaged(true) snaps it back to 1.
        if (fade.value > 0) {
            fade.update(dt);
            glow.scaleSize((int) (160 * fade.value));
        }
        slide.update(dt);
        pointer.setX(slide.value);
    }

    public final void setLevel(int level) {
        // The bar and third sprite get 86% of the level and the pointer all of it: setLevel(255)
        // gives the bar 219, the value the constructor starts it at.
        bar.scaleSize((int) (level * 0.86F));
        pointer.scaleSize(level);
        if (extraSprite != null) {
            extraSprite.scaleSize((int) (level * 0.86F));
        }
    }

    public final void setEngaged(boolean engaged) {
        // XOR passes only on a real change, so repeated calls don't restart the fade. Engaging
        // shows the glow at full at once; disengaging fades it over 600.
        if (this.engaged ^ engaged) {
            this.engaged = engaged;
            if (engaged) {
                fade.snapTo(1);
            } else {
                fade.animateTo(0, 600);
            }
        }
    }
}
