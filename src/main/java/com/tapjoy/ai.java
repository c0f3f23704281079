/*
 * Declares an empty public interface with no methods, so implementing it adds only the type.
 */
package com.tapjoy;

public interface ai {
}
