package com.solrania.shakytower;

/**
 * The camera's resting view: CameraDirector.start and CameraController.reset both return to
 * (0, -78) at this zoom.
 */
final class CameraDefaults {
	static final float zoom = 2.0f;

	private CameraDefaults() {
	}
}
