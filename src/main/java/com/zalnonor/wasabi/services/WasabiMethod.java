package com.zalnonor.wasabi.services;

/**
 * The value is the request path and, with "Result" added, the key of the answer.
 */
public enum WasabiMethod {
    Initialize("Initialize"),
    Beacon("Beacon");

    private final String value;

    private WasabiMethod(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
