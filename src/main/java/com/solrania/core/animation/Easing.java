/*
 * Curve options for FloatTween; animateTo and snapTo always select LINEAR.
 */
package com.solrania.core.animation;

enum Easing {
	LINEAR, SINUSOIDAL
}
