// Stand-in for the Facebook SDK's dialog error, under the name the game uses.
package com.net.async;

/**
 * STAND-IN for the Facebook SDK's dialog error, under the name the game uses.
 */
public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
