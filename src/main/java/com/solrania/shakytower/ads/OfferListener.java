/*
 * Callbacks Analytics sends to the screen registered for offer events.
 */
package com.solrania.shakytower.ads;

public interface OfferListener {
	public void onOfferClosed();
	public void onPointsEarned(int points);
}
