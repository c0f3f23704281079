/*
 * A checked exception that carries only a message string.
 */
package com.solrania.shakytower.scenario.utils;

public final class PackLoadException extends Exception {

    public PackLoadException(String s) {
        super(s);
    }
}
