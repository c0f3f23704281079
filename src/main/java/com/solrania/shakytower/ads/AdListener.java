package com.solrania.shakytower.ads;

/**
 * A scene that shows the star balance and is told when the offers service reports a new one.
 */
public interface AdListener {
	public void onRewardEarned(int reward);
	public void onRetry();
}
