// Stand-in for the OpenFeint SDK (a game network service): the failure every call reports.
package com.openfeint.api.a;

final class NoUser {
	static final String MESSAGE = "OpenFeint is not available";
}
