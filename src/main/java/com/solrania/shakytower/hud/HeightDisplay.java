/*
 * Shows a tower height as a row of digit glyphs with one decimal place. While active, setFrame
 * eases displayValue toward the BrickTower's height, truncates it to tenths and has updateDigits
 * split it into hundreds, tens, ones and tenths. update then turns those digits into glyph ids and
 * draws 4, 5 or 6 glyphs depending on the size of the value. The digit fields are the only link
 * between the two, so update shows whatever the last setFrame or setDisplayValue computed.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.BrickTower;

public final class HeightDisplay extends Sprite {
    public float displayValue = 0;
    private final BrickTower source;
    private boolean active;
    private boolean shown = true;
    /**
     * update rewrites the entries from index 1 on and passes only the first 4, 5 or 6 to the
     * renderer, so stale entries at the tail are never drawn.
     */
    private final int[] digitIds = new int[6];
    private final TrailSegment[] digitSprites = new TrailSegment[6];
    private int hundreds;
    private int tens;
    private int ones;
    private int tenths;
    private int digitBase;
    private int unitId;
    private final TrailSegment digitSlot0;
    private final TrailSegment digitSlot1;
    private final TrailSegment digitSlot2;
    private final TrailSegment digitSlot3;
    private final TrailSegment digitSlot4;
    private final TrailSegment digitSlot5;
    private final TrailSegment digitSlot7;
    private final TrailSegment digitSlot6;
    private final TrailSegment digitSlot8;
    private final TrailSegment digitSlot9;

    private HeightDisplay(float x, float y, BrickTower source, int unitId) {
        this.source = source;
        digitBase = 16;
        this.unitId = 14;
        digitSlot0 = new TrailSegment(x, y, 7.875F, 14.142857F);
        float baseX = 2.45F + x;
        digitSlot1 = new TrailSegment(7.3499994F + baseX, y, 7.0F, 11.0F);
        digitSlot2 = new TrailSegment(13.229999F + baseX, y, 5.6F, 11.0F);
        digitSlot3 = new TrailSegment(18.374998F + baseX, y, 7.0F, 11.0F);
        digitSlot4 = new TrailSegment(15.4349985F + baseX, y, 7.0F, 11.0F);
        digitSlot5 = new TrailSegment(21.314999F + baseX, y, 5.6F, 11.0F);
        digitSlot7 = new TrailSegment(26.459997F + baseX, y, 7.0F, 11.0F);
        digitSlot6 = new TrailSegment(23.519999F + baseX, y, 7.0F, 11.0F);
        digitSlot8 = new TrailSegment(29.399998F + baseX, y, 5.6F, 11.0F);
        digitSlot9 = new TrailSegment(baseX + 34.544994F, y, 7.0F, 11.0F);
        // Index 0 takes the unitId argument and is never rewritten, so it leads every row that
        // update draws.
        digitIds[0] = unitId;
        digitSprites[0] = digitSlot0;
    }

    public HeightDisplay(float x, float y, BrickTower source, int unitId, byte ignored) {
        this(x, y, source, unitId);
    }

    @Override
    public final void update() {
        if (!shown) {
            return;
        }
        // Example: 123.4 gives hundreds 1, tens 2, ones 3 and tenths 4, drawn as the leading
        // glyph, 1, 2, 3, the glyph of the unitId field, then 4.
        if (displayValue >= 100) {
            digitIds[1] = digitBase + hundreds;
            digitSprites[1] = digitSlot1;
            digitIds[2] = digitBase + tens;
            digitSprites[2] = digitSlot4;
            digitIds[3] = digitBase + ones;
            digitSprites[3] = digitSlot6;
            digitIds[4] = unitId;
            digitSprites[4] = digitSlot8;
            digitIds[5] = digitBase + tenths;
            digitSprites[5] = digitSlot9;
            SceneRenderer.batchSpritesFast(digitIds, digitSprites, 6);
        } else if (displayValue >= 10) {
            digitIds[1] = digitBase + tens;
            digitSprites[1] = digitSlot1;
            digitIds[2] = digitBase + ones;
            digitSprites[2] = digitSlot4;
            digitIds[3] = unitId;
            digitSprites[3] = digitSlot5;
            digitIds[4] = digitBase + tenths;
            digitSprites[4] = digitSlot7;
            SceneRenderer.batchSpritesFast(digitIds, digitSprites, 5);
        } else {
            digitIds[1] = digitBase + ones;
            digitSprites[1] = digitSlot1;
            digitIds[2] = unitId;
            digitSprites[2] = digitSlot2;
            digitIds[3] = digitBase + tenths;
            digitSprites[3] = digitSlot3;
            SceneRenderer.batchSpritesFast(digitIds, digitSprites, 4);
        }
    }

    @Override
    public final void setFrame(int dt) {
        if (active) {
            // The target is the height truncated to tenths, so 12.37 becomes 12.3.
            float sourceValue = (int) (10 * source.getTowerHeight()) / 10.F;
            // Step sizes scale with frame time; at dt 16 they are 1.6, 0.48, 0.2 and 0.044. A
            // falling value may move by x0 per frame but a rising one by at most x1, so the
            // display drops faster than it climbs.
            float x0 = (0.1F * dt);
            float x1 = (0.03F * dt);
            float x2 = (0.0125F * dt);
            float x3 = (0.00275F * dt);

            // Ease the shown value towards the tower height, in larger steps when far off.
            if (sourceValue > displayValue + x1) {
                // At dt 16, a target of 12.3 from a shown 10.0 gives 10.48, which the truncation
                // below cuts to 10.4.
                displayValue += x1;
            } else if (sourceValue > displayValue + x2) {
                displayValue += x2;
            } else if (sourceValue > displayValue) {
                // Within x2 of the target a smaller step would be lost to the truncation below.
                displayValue = sourceValue;
            } else if (sourceValue < displayValue - x0) {
                displayValue -= x0;
            } else if (sourceValue < displayValue - x1) {
                displayValue -= x1;
            } else if (sourceValue < displayValue - x2) {
                displayValue -= x2;
            } else if (sourceValue < displayValue) {
                displayValue -= x3;
                if (sourceValue >= displayValue) {
                    displayValue = sourceValue;
                }
            }

            displayValue = (int) (10 * displayValue) / 10.F;
            updateDigits();
        }
    }

    private void updateDigits() {
        float displayCopy = displayValue;
        if (displayValue >= 100) {
            // Example: 123.4 gives hundreds 1 with copy 23.4, then tens 2 with copy 3.4, ones 3,
            // and tenths round(0.4 × 10) = 4. Rounding keeps a float remainder such as 0.39999
            // from showing as 3.
            hundreds = (int) (displayValue / 100);
            displayCopy -= hundreds * 100;
        }

        if (displayValue >= 10) {
            tens = (int) (displayCopy / 10);
            // Clamping keeps each of these digits between 0 and 9, so its glyph id stays within
            // digitBase to digitBase + 9.
            if (tens > 9) {
                tens = 9;
            }
            displayCopy -= tens * 10;
        }

        ones = (int) displayCopy;
        if (ones > 9) {
            ones = 9;
        }

        float tenthsValue = displayCopy - ones;
        if (tenthsValue < 0) {
            tenthsValue = 0;
        }
        tenths = Math.round(tenthsValue * 10);
        if (tenths < 0) {
            tenths = 0;
        }
        if (tenths > 9) {
            tenths = 9;
        }
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setVisible(boolean visible) {
        shown = visible;
    }

    /**
     * Jumps straight to a value without easing and truncates it the same way, so 7.89 shows as
     * 7.8.
     */
    public final void setDisplayValue(float value) {
        displayValue = (int) (10 * value) / 10.F;
        updateDigits();
    }
}
