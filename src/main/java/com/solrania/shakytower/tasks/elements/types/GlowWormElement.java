/*
 * Defines a glow worm element with seven short settings registered in a fixed order: count, red,
 * green, blue, duration, fade in and fade out. Most getters return the stored value as it is; the
 * two fade getters scale it.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class GlowWormElement extends ElementBase {

    private final ShortProperty glowCount = new ShortProperty();
    private final ShortProperty glowRed;
    private final ShortProperty glowGreen;
    private final ShortProperty glowBlue;
    private final ShortProperty glowDuration;
    private final ShortProperty glowFadeIn;
    private final ShortProperty glowFadeOut;

    public GlowWormElement() {
        super(ElementType2.GLOW_WORM);

        // glowCount is built by its field initialiser after the super call; the other six are
        // built here just before each is registered.
        addProperty(glowCount);
        glowRed = new ShortProperty();
        addProperty(glowRed);
        glowGreen = new ShortProperty();
        addProperty(glowGreen);
        glowBlue = new ShortProperty();
        addProperty(glowBlue);
        glowDuration = new ShortProperty();
        addProperty(glowDuration);
        glowFadeIn = new ShortProperty();
        addProperty(glowFadeIn);
        glowFadeOut = new ShortProperty();
        addProperty(glowFadeOut);
    }

    public final int getGlowCount() {
        return glowCount.getValue();
    }

    public final int getGlowRed() {
        return glowRed.getValue();
    }

    public final int getGlowGreen() {
        return glowGreen.getValue();
    }

    public final int getGlowBlue() {
        return glowBlue.getValue();
    }

    public final int getGlowDuration() {
        return glowDuration.getValue();
    }

    public final int getGlowFadeIn() {
        // Multiplies by 1000, so a stored fade in of 3 returns 3000, while getGlowDuration returns
        // its value unscaled.
        return glowFadeIn.getValue() * 1000;
    }

    public final int getGlowFadeOut() {
        return glowFadeOut.getValue() * 1000;
    }
}
