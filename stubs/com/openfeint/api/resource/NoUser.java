// Stand-in for the OpenFeint SDK (a game network service): the failure every call reports.
package com.openfeint.api.resource;

final class NoUser {
	static final String MESSAGE = "OpenFeint is not available";
}
