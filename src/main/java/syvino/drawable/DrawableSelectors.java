/*
 * Builds a StateListDrawable for button backgrounds from images loaded as classpath resources.
 * createSelector loads each image through loadDrawable and adds an entry only for images that
 * loaded, so a name that yields no drawable just leaves that state out.
 */
package syvino.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import syvino.log.Logger;

import java.io.InputStream;

public class DrawableSelectors {
    public static StateListDrawable createSelector(String normalDrawable, String pressedDrawable) {
        StateListDrawable selector = new StateListDrawable();
        Drawable normalBackground = loadDrawable(normalDrawable);
        Drawable pressedBackground = loadDrawable(pressedDrawable);
        Drawable focusedBackground = loadDrawable(null);
        int[] statePressed = {16842919};
        int[] stateDefault = StateSet.WILD_CARD;
        if (pressedBackground != null) {
            selector.addState(statePressed, pressedBackground);
        }
        int[] stateFocused = {16842908};
        if (focusedBackground != null) {
            selector.addState(stateFocused, focusedBackground);
        }
        // The wildcard set matches every state and a StateListDrawable uses the first entry that
        // matches, so the normal image is added last as the fallback; added first, it would hide
        // the pressed image.
        if (normalBackground != null) {
            selector.addState(stateDefault, normalBackground);
        }
        return selector;
    }

    /**
     * Loads a classpath resource by name; returns null for a null or empty name.
     */
    private static Drawable loadDrawable(String drawableName) {
        Drawable drawable = null;
        if (!com.calnodor.util.Strings.isNullOrEmpty(drawableName)) {
            InputStream stream = DrawableSelectors.class.getResourceAsStream(drawableName);
            drawable = Drawable.createFromStream(stream, drawableName);
            // The stream is closed only after decoding; a failure to close is logged and otherwise
            // ignored.
            try {
                stream.close();
            } catch (Exception e) {
                Logger.info("Exception closing stream");
            }
        }
        return drawable;
    }
}
