/*
 * Enumerates app actions, each paired with a string value stored at construction.
 */
package syvino.action;

public enum AppAction
{
	UNKNOWN("unknown"),
	SEND_TO_MARKET("sendToMarket"),
	INSTALL("install"),
	NOT_COMPATIBLE("notCompatible"),
	LAUNCH("launch");

	private final String value;

	private AppAction(String name)
	{
		this.value = name;
	}
}
