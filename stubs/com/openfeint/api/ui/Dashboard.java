// Stand-in for the OpenFeint SDK (a game network service): there is no dashboard to open.
package com.openfeint.api.ui;

public final class Dashboard {
	public static void open() {
	}
}
