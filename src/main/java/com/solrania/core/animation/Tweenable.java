/*
 * Empty type; Vector3Animator stores one but calls no method on it.
 */
package com.solrania.core.animation;

public interface Tweenable {
}
