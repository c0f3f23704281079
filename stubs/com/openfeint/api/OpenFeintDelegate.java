// Stand-in for the OpenFeint SDK (a game network service): the delegate that the game hands to init.
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
