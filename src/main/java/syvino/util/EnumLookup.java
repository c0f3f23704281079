/*
 * Finds the first constant of an enum whose isMatch accepts the item, returning null for a null
 * item, a null constant or no match.
 */
package syvino.util;

import syvino.core.ValueMatcher;

public final class EnumLookup {
    public static <T, U> T findMatching(Class<T> enumClass, Object item) {
        if (item != null) {
            // Each constant is cast to ValueMatcher, so the enum must implement that interface or
            // the cast throws.
            for (T enumValue : enumClass.getEnumConstants()) {
                ValueMatcher<?> enumAttributes = (ValueMatcher<?>) enumValue;
                if (enumAttributes == null) {
                    break;
                } else if (enumAttributes.isMatch(item)) {
                    return enumValue;
                }
            }
        }
        return null;
    }
}
