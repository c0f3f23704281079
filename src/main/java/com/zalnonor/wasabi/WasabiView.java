package com.zalnonor.wasabi;

/**
 * A view that WasabiApi tells, once initialized, whether Wasabi is enabled.
 */
interface WasabiView {
	void onInit(boolean supported);
}
