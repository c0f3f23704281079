package com.solrania.shakytower;

/**
 * The camera's resting view: CameraDirector.start and CameraController.reset both return to
 * (0, -78) at this zoom.
 */
final class CameraDefaults {
	static final float zoom = 2.0f;
	/**
	 * The zoom that a boost scales, and ends back at, in the camera modes that do not fit the
	 * tower: the resting zoom.
	 */
	static final float speed = zoom;

	private CameraDefaults() {
	}
}
