/*
 * Draws a button's text through a TextLabel and restyles that label as the button is pressed,
 * released and selected. Pressing raises alpha to 255, brightens the tint and scales the label to
 * 1.25. Releasing returns alpha to 225, dims the tint and scales the label to 0.8. The selected
 * flag switches each tint between grey and bluish white. The pressed2 flag records that press
 * styling is showing, so that setPressed(false) knows to undo it.
 */
package com.solrania.core.toggle;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.Button2;
import com.solrania.core.game.ButtonMode;
import com.solrania.core.graphics.opengl2d.text.Alignment;
import com.solrania.core.graphics.opengl2d.text.TextLabel;
import com.solrania.core.graphics.opengl2d.text.VerticalAlignment;

/**
 * A button with a text label that can be toggled between a selected and a normal colour.
 */
public final class ToggleButton extends Button2 {

    private final TextLabel label;
    private boolean selected;
    /**
     * Set by onPress and cleared by onRelease, so it is true only while press styling is applied.
     */
    private boolean pressed2 = false;
    private static final Alignment horizontalAlign = Alignment.CENTER;
    private static final VerticalAlignment verticalAlign = VerticalAlignment.CENTER;

    public ToggleButton(int buttonId, ButtonMode mode, String text, float x, float y, float width, float height, Alignment align, int textStyle,
                        float textOffsetX, float textOffsetY) {
        super(buttonId, mode, x, y, width, height);
        label = new TextLabel(x, y, width, text, 0.65F, align, verticalAlign, textStyle, textOffsetX, textOffsetY);
        // Every constructor sets alpha 225 and tint 235,235,245 through applyDefaultStyle, either
        // directly or through a private constructor.
        applyDefaultStyle();
    }

    public ToggleButton(int buttonId, ButtonMode mode, String text, float scale, float y, float width, Alignment align, int textStyle,
                        float textOffsetX, float textOffsetY) {
        // Fixes x at 0 and height at 30, and uses the caller's scale for the label instead of the
        // 0.65 the other constructors use.
        super(buttonId, mode, 0.0F, y, width, 30.0F);
        label = new TextLabel(0.0F, y, width, text, scale, align, verticalAlign, textStyle, textOffsetX, textOffsetY);
        applyDefaultStyle();
    }

    private ToggleButton(int buttonId, ButtonMode mode, String text, float x, float y, float width, Alignment align, int textStyle,
                         float textOffsetX, float textOffsetY, int textFlags) {
        super(buttonId, mode, x, y, width, 30.0F);
        label = new TextLabel(x, y, width, text, 0.65F, 0, align, verticalAlign, textStyle, textOffsetX, textOffsetY, textFlags);
        applyDefaultStyle();
    }

    private ToggleButton(int buttonId, ButtonMode mode, String text, float y, float width, Alignment align, int textStyle, float textOffsetX,
                         int textFlags, float textOffsetY) {
        super(buttonId, mode, 0.0F, y, width, 30.0F);
        label = new TextLabel(y, width, text, align, verticalAlign, textStyle, textOffsetX, textFlags, textOffsetY);
        applyDefaultStyle();
    }

    public ToggleButton(int buttonId, ButtonMode mode, String text, float x, float y, float width, Alignment align, int textStyle,
                        float textOffsetX, float textOffsetY, int textFlags, byte crap) {
        // Forwards every argument except the trailing byte, which is not passed on, to the private
        // constructor with the same leading parameters.
        this(buttonId, mode, text, x, y, width, align, textStyle, textOffsetX, textOffsetY, textFlags);
    }

    public ToggleButton(int buttonId, ButtonMode mode, String text, float y, float width, Alignment align, int textStyle, float textOffsetX,
                        int textFlags, float textOffsetY, byte crap) {
        this(buttonId, mode, text, y, width, align, textStyle, textOffsetX, textFlags, textOffsetY);
    }

    private void applyDefaultStyle() {
        label.setAlpha(225);
        label.setColor(235, 235, 245);
    }

    @Override
    public final void onClick() {
        SoundManager.playSoundDefault(17);
    }

    @Override
    public final void update() {
        label.update();
    }

    @Override
    public final void setFrame(int frame) {
        label.setFrame(frame);
    }

    @Override
    public final void onPress() {
        label.setAlpha(255);
        // Press tints sit 10 above the release tints. Selected gives 160,160,160 against
        // 150,150,150, and unselected gives 245,245,255 against 235,235,245.
        label.setColor(selected ? 160 : 245, selected ? 160 : 245, !selected ? 255 : 160);
        label.setScale(1.25F);
        pressed2 = true;
    }

    @Override
    public final void onRelease() {
        label.setAlpha(225);
        label.setColor(selected ? 150 : 235, selected ? 150 : 235, !selected ? 245 : 150);
        label.setScale(0.8F);
        pressed2 = false;
    }

    @Override
    public final void setPressed(boolean flag) {
        // Undoes press styling only on a change from pressed to not pressed. Calling
        // setPressed(true) does not call onPress here.
        if (!flag && pressed2) {
            onRelease();
        }
        super.setPressed(flag);
    }

    public final void setSelected(boolean flag) {
        selected = flag;
        // Uses the same tint as onRelease, so selection never changes the label's scale.
        label.setColor(selected ? 150 : 235, selected ? 150 : 235, !selected ? 245 : 150);
        // The affix is dimmed to grey 180 when selected and set to 255 otherwise.
        int alpha = selected ? 180 : 255;
        label.setAffixColor(alpha, alpha, alpha);
    }

    public final boolean getSelected() {
        return selected;
    }
}
