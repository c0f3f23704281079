/*
 * Helpers that compact a partly filled array in place by moving later elements one slot left.
 */
package com.solrania.core.util;

public final class ArrayUtils {

    /**
     * Matches o by reference (==) within the first nOfElements slots. Only the first match is
     * removed: later slots shift left and the last used slot is nulled.
     */
    public static boolean removeElement(Object[] a, int nOfElements, Object o) {
        boolean match = false;
        if(nOfElements > a.length)
            throw new RuntimeException("nOfElements is greater than array size!");
        if(o == null)
            return match;
        for (int i = 0; i < nOfElements; i++) {
            if(match) {
                a[i - 1] = a[i];
            } else {
                if(o == a[i])
                    match = true;
            }
        }
        if(match)
            a[nOfElements - 1] = null;
        return match;
    }

    public static void shiftLeft(int[] array, int length, int index) {
        for (int i = index; i < length - 1; i++) {
            array[i] = array[i+1];
        }
    }
}
