/*
 * Keeps a millisecond timer that counts down or up and draws it as glyphs in the form m:ss,
 * optionally followed by tenths and hundredths. setFrame advances the time only while running; a
 * countdown stops itself at 0 and tracks shadowTime and overtime so that time added through
 * addSeconds can be told apart. update clamps the values, splits time into digits, writes their
 * glyph ids and batches 5, 7 or 8 glyphs according to precision. The constructor places every
 * glyph once; afterwards only their sizes change.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.TextElement;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

public final class Stopwatch extends TextElement {
    /**
     * Draw order is minutes, colon, tens and ones of seconds, separator, decimal point, then the
     * two fraction digits; update passes only a prefix, so the fraction glyphs drop out at lower
     * precision.
     */
    private final TrailSegment[] glyphs = new TrailSegment[8];
    private final int[] glyphIds = new int[8];
    public CountDirection direction = CountDirection.DOWNWARDS;
    private TimerPrecision precision = TimerPrecision.HUNDREDTHS;
    private boolean running = false;
    private final float scale;
    /**
     * Sets how much the millisecond part enlarges the digits: at 999 ms, 0.00033333333 gives about
     * 1.33 times the base size, and 0.0005, used in the last 3000 ms of a countdown, gives about
     * 1.5 times.
     */
    private float timeScale;
    private int blinkCounter;
    private final int blinkPeriod;
    private int time;
    private int shadowTime;
    private int overtime;
    private final int startTime;
    private final int glyphBase;
    private final TrailSegment separator;
    private final TrailSegment minutes;
    private final TrailSegment colon;
    private final TrailSegment tensOfSeconds;
    private final TrailSegment onesOfSeconds;
    private final TrailSegment decimalPoint;
    private final TrailSegment hundredthsTens;
    private final TrailSegment hundredthsOnes;

    public Stopwatch(int startTime, float x, float y, float fontSize, float charSpacing, TimerPrecision precision, TextAlignment alignment) {
        super(x, y);
        scale = 0.62F;
        timeScale = 0.00033333333F;
        blinkCounter = 0;
        // fontSize 7 gives 3, so the counter runs 1, 2, 3, 0 and the pulse lands on every fourth
        // frame; fontSize 32 or more gives 0, which means a pulse every frame.
        blinkPeriod = (int) Math.max(0, 4 - fontSize / 8);
        this.precision = precision;
        time = startTime;
        shadowTime = startTime;
        this.startTime = startTime;
        glyphBase = 16;
        // fontSize becomes the digit width and charSpacing the digit height, and every later
        // position and size is derived from these two.
        glyphWidth = fontSize;
        glyphHeight = charSpacing;

        separator = new TrailSegment(fontSize * 1.7F, fontSize * 1.7F);
        // Estimated row width. With the default sizes it is 28 plus 11.9 for the separator, plus
        // 6.51 for tenths and 4.34 for hundredths, 50.75 in all.
        float segmentSpacing = fontSize * 4 + separator.sizeX;
        if (TimerPrecision.SECONDS != precision) {
            segmentSpacing += fontSize * scale * 1.5F;
            if (TimerPrecision.HUNDREDTHS == precision) {
                segmentSpacing += fontSize * scale;
            }
        }

        float totalWidth = segmentSpacing / 2.F;
        float startOffset = x - totalWidth + separator.sizeX / 2.F;
        // The row is centred on x by default; LEFT shifts it right by half its estimated width and
        // RIGHT shifts it left by the same amount.
        switch (alignment) {
            case LEFT:
                startOffset += totalWidth;
                break;
            case RIGHT:
                startOffset -= totalWidth;
                break;
            default:
                break;
        }

        separator.moveTo(startOffset, y);
        // Each glyph is placed from the previous one's x, and the fraction glyphs use the scale
        // factor, so they come out smaller than the minute and second digits.
        float minutesX = separator.sizeX / 2.F + glyphWidth + startOffset;
        minutes = new TrailSegment(minutesX, y, glyphWidth, glyphHeight, font);
        float colonX = minutesX + glyphWidth * 0.9F;
        colon = new TrailSegment(colonX, y, glyphWidth / 2.F, glyphHeight, font);
        float tensX = colonX + glyphWidth * 0.9F;
        tensOfSeconds = new TrailSegment(tensX, y, glyphWidth, glyphHeight, font);
        float onesX = tensX + glyphWidth * 1.2F;
        onesOfSeconds = new TrailSegment(onesX, y, glyphWidth, glyphHeight, font);
        float pointX = (float) (onesX + (glyphWidth / 2.F + glyphWidth * scale * 0.25F * 1.5));
        decimalPoint = new TrailSegment(pointX, y, glyphWidth * scale / 2.F, scale * glyphHeight, font);
        float tenthsX = pointX + (glyphWidth * scale * 0.25F + glyphWidth * scale / 2.F * 1.2F);
        hundredthsTens = new TrailSegment(tenthsX, y, scale * glyphWidth, scale * glyphHeight, font);
        float hundredthsX = tenthsX + glyphWidth * scale * 1.2F;
        hundredthsOnes = new TrailSegment(hundredthsX, y, scale * glyphWidth, scale * glyphHeight, font);

        glyphs[0] = minutes;
        glyphs[1] = colon;
        // The colon, separator and decimal point ids are fixed here; update rewrites only indices
        // 0, 2, 3, 6 and 7.
        glyphIds[1] = 26;
        glyphs[2] = tensOfSeconds;
        glyphs[3] = onesOfSeconds;
        glyphs[4] = separator;
        glyphIds[4] = 102;
        glyphs[5] = decimalPoint;
        glyphIds[5] = 14;
        glyphs[6] = hundredthsTens;
        glyphs[7] = hundredthsOnes;
    }

    public Stopwatch(float x, float y, TextAlignment alignment) {
        this(3000, x, y, 7.F, 11.F, TimerPrecision.HUNDREDTHS, alignment);
    }

    public final int getTime() {
        return time;
    }

    public final int getShadowTime() {
        return shadowTime;
    }

    /**
     * Time counted down after shadowTime reached 0, that is, on time that addSeconds added.
     */
    public final int getOvertime() {
        return overtime;
    }

    @Override
    public final void update() {
        // 599999 ms is 9:59.999, which keeps minutes to a single digit.
        if (time > 599999)
            time = 599999;
        if (shadowTime > 599999)
            shadowTime = 599999;
        int glyphBase = this.glyphBase;
        // Example: 83456 ms gives minutes 1, seconds 23, digits 2 and 3, and 456 ms left over,
        // shown as 1:23.45 at hundredths precision.
        int minutes = time / 1000 / 60;
        int seconds = time / 1000 - minutes * 60;
        int tensOfSeconds = seconds / 10;
        int onesOfSeconds = seconds - tensOfSeconds * 10;
        int hundredthsOfSeconds = time - time / 1000 * 1000;
        float timeChar = hundredthsOfSeconds * timeScale;
        // 456 ms × 0.00033333333 ≈ 0.152, so the digits become about 1.15 times their base size;
        // the sizes are only set while running, so a stopped watch keeps its last size.
        float yOffset = glyphHeight + glyphHeight * timeChar;
        float xOffset = glyphWidth + glyphWidth * timeChar;
        float xOffsetScaled = xOffset * scale;
        float yOffsetScaled = yOffset * scale;

        blinkCounter++;
        if (blinkCounter > blinkPeriod) {
            blinkCounter = 0;
        }

        // While running, the digits pulse with the sub-second fraction every few frames.
        if (running && blinkCounter == 0) {
            this.minutes.setSize(xOffset, yOffset);
            this.tensOfSeconds.setSize(xOffset, yOffset);
            this.onesOfSeconds.setSize(xOffset, yOffset);
            hundredthsTens.setSize(xOffsetScaled, yOffsetScaled);
            hundredthsOnes.setSize(xOffsetScaled, yOffsetScaled);
        }

        glyphIds[0] = glyphBase + minutes;
        glyphIds[2] = glyphBase + tensOfSeconds;
        glyphIds[3] = glyphBase + onesOfSeconds;
        // 7 covers any precision other than SECONDS and HUNDREDTHS, which shows the tenths digit
        // but not hundredths; SECONDS stops after the separator, at 5.
        int glyphCount = 7;
        if (TimerPrecision.SECONDS != precision) {
            int tenthsOfSecond = hundredthsOfSeconds / 100;
            glyphIds[6] = glyphBase + tenthsOfSecond;
            if (TimerPrecision.HUNDREDTHS == precision) {
                int hundredthsOfSecond = (hundredthsOfSeconds - tenthsOfSecond * 100) / 10;
                glyphIds[7] = glyphBase + hundredthsOfSecond;
                glyphCount = 8;
            }
        } else {
            glyphCount = 5;
        }

        SceneRenderer.batchSpritesFast(glyphIds, glyphs, glyphCount);
    }

    @Override
    public final void setFrame(int dt) {
        if (running) {
            if (CountDirection.DOWNWARDS == direction) {
                // A countdown already at 0 stays there. Reaching 0 in this frame clamps the time
                // and stops the watch, and below 3000 ms the digits pulse more strongly.
                if (time > 0) {
                    time -= dt;
                    if (time <= 0) {
                        time = 0;
                        running = false;
                    } else if (time < 3000) {
                        timeScale = 0.0005F;
                    } else {
                        timeScale = 0.00033333333F;
                    }
                }

                // shadowTime counts alongside time but is untouched by addSeconds, so it can
                // differ after bonuses. Once it is 0, the time still counted down is overtime.
                if (shadowTime > 0) {
                    shadowTime -= dt;
                    if (shadowTime < 0) {
                        shadowTime = 0;
                    }
                } else if (time > 0) {
                    // Example: starting from 3000, addSeconds(2) at time 1000 makes time 3000
                    // while shadowTime is 1000; once shadowTime reaches 0, roughly the remaining
                    // 2000 ms of counting go to overtime.
                    overtime += dt;
                }
            } else {
                // Counting up has no upper stop here; update clamps both values at 599999 when it
                // draws.
                time += dt;
                shadowTime += dt;
            }
        }
    }

    public final void stop() {
        running = false;
    }

    public final void start() {
        running = true;
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * Stops the watch and puts it back to its starting state.
     */
    public final void reset() {
        running = false;
        time = shadowTime = startTime;
        overtime = 0;
        timeScale = 0.00033333333F;
        blinkCounter = 0;
    }

    public final void setTime(int newTime) {
        // Sets both values so they agree again, while overtime keeps its value.
        time = newTime;
        shadowTime = newTime;
    }

    public final void addSeconds(float delta) {
        // delta is in seconds and may be negative: 1.5 adds 1500 ms, and the result is held at 0
        // or above. shadowTime is left alone, which is what later produces overtime.
        time = (int) (time + delta * 1000);
        if (time < 0) {
            time = 0;
        }
    }

    @Override
    public final String toString() {
        // Shows minutes and whole seconds only, so 83456 ms gives "1:23"; the 599999 clamp from
        // update is not applied here.
        int minutes = time / 1000 / 60;
        int seconds = time / 1000 - minutes * 60;
        int tensOfSeconds = seconds / 10;
        int onesOfSeconds = seconds - tensOfSeconds * 10;
        return minutes + ":" + tensOfSeconds + onesOfSeconds;
    }
}
