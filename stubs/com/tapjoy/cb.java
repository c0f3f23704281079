// Stand-in for the Tapjoy SDK (an ad and offer service): the callback of a points spend or award.
package com.tapjoy;

public interface cb {
	void a();

	void a(int points);
}
