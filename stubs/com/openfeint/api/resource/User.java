// Stand-in for the OpenFeint SDK (a game network service): a player, a is the name.
package com.openfeint.api.resource;

public final class User {
	public String a;
}
