/*
 * Builds each image's class-path name by joining one shared folder prefix to a file name. The
 * constants are compile-time strings, so callers get finished names and nothing is loaded here.
 */
package com.zalnonor.wasabi;

/**
 * Class-path images of the Wasabi views (src/main/resources), loaded with getResourceAsStream, so
 * the names are absolute.
 */
final class WasabiResources {
	/**
	 * The leading slash makes every joined name absolute, and the trailing slash lets file names
	 * be appended without a separator. Changing this value moves all fourteen images together.
	 */
	private static final String PATH = "/com/zalnonor/wasabi/res/";

	static final String ROUND_LOGO_NORMAL = PATH + "round_logo_normal.png";
	static final String ROUND_LOGO_PRESSED = PATH + "round_logo_pressed.png";
	static final String BACKGROUND_TRANSPARENT = PATH + "background_transparent.png";
	static final String POPUP_CLOSE_BUTTON = PATH + "popup_close_button.png";
	static final String POPUP_RATING_BACKGROUND = PATH + "popup_rating_background.png";
	/**
	 * The thumbs buttons come in black and red, each with a plain and a pressed variant. The
	 * backgrounds and the close button have only one image each.
	 */
	static final String THUMBS_UP_BLACK = PATH + "thumbs_up_black.png";
	static final String THUMBS_UP_BLACK_PRESSED = PATH + "thumbs_up_black_pressed.png";
	static final String THUMBS_DOWN_BLACK = PATH + "thumbs_down_black.png";
	static final String THUMBS_DOWN_BLACK_PRESSED = PATH + "thumbs_down_black_pressed.png";
	static final String THUMBS_BACKGROUND = PATH + "thumbs_background.png";
	static final String THUMBS_UP_RED = PATH + "thumbs_up_red.png";
	static final String THUMBS_UP_RED_PRESSED = PATH + "thumbs_up_red_pressed.png";
	static final String THUMBS_DOWN_RED = PATH + "thumbs_down_red.png";
	static final String THUMBS_DOWN_RED_PRESSED = PATH + "thumbs_down_red_pressed.png";
}
