// Stand-in for the Tapjoy SDK (an ad and offer service): the callback of a points query.
package com.tapjoy;

public interface ca {
	void a();

	void a(int points);
}
