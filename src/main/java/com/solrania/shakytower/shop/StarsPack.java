/*
 * Lists the star packs offered to the player, each with a label, icon, star amount, price, store
 * product id and a trailing integer exposed by getIconSize.
 */
package com.solrania.shakytower.shop;

import com.solrania.shakytower.full.R;

public enum StarsPack {
	FREE_PACK		("Get free stars"	, R.drawable.stars_pack_free, 0, 0, "", 58),
	PROMO_PACK		("Enter promo code"				, R.drawable.stars_pack_25, 25, 0, "", 54),
	SMALL_PACK		("Small pack"				, R.drawable.stars_pack_50, 50, 0.99f, "pack_small_4", 54),
	STANDARD_PACK	("Standard pack"				, R.drawable.stars_pack_100, 100, 1.69f, "pack_standard_4", 54),
	BIG_PACK		("Big pack"				, R.drawable.stars_pack_200, 200, 2.69f, "pack_big_4", 54),
	HUGE_PACK		("Huge pack"				, R.drawable.stars_pack_400, 400, 4.29f, "pack_huge_4", 54),
	EXTREME_PACK	("Extreme pack"				, R.drawable.stars_pack_9999, 9999, 9.99f, "pack_extreme_4", 54),
	DUMMY			("It may take a while for your account to be updated, please be patient :) Purchase is non-refundable.", 0, 0, 0.00f, "", 37);
	
	private StarsPack(String label, int icon, int stars, float price, String productId, int typeId) {
		this.label = label;
		this.iconRes = icon;
		this.stars = stars;
		this.price = price;
		this.productId = productId;
		// for the type of request
		this.typeId = typeId;
	}
	
	private final String label;
	private final int iconRes;
	private int stars;
	private float price;
	private String productId;
	
	private final int typeId;
	
	@Override
	public final String toString() {
		// The two leading spaces are part of the text shown wherever the pack is rendered through
		// toString.
		return "  " + label;
	}
	
	public final String getPriceText() {
		// Prices above zero become Float text, e.g. 0.99f gives "0.99"; packs priced at zero,
		// including DUMMY, give an empty string.
		return price > 0 ? "" + price : "";
	}

	/**
	 * @return the iconRes
	 */
	public final int getIconResId() {
		return iconRes;
	}
	
	/**
	 * @return the productId
	 */
	public final String getProductId() {
		return productId;
	}
	
	/**
	 * @return the pack matching provided productId
	 */
	public final static StarsPack findByProductId(final String productId) {
		// Linear scan in declaration order: productId must be non-null, the first pack with an
		// equal id wins, and null comes back when none matches.
		for(final StarsPack pack : StarsPack.values()) {
			if (productId.equals(pack.productId)) return pack;
		}
		return null;
	}

	/**
	 * @return the label
	 */
	public final String getTitle() {
		return label;
	}

	/**
	 * @return the stars
	 */
	public final int getStarsAmount() {
		return stars;
	}

	/**
	 * @return the typeId
	 */
	public final int getIconSize() {
		// Returns the last constructor argument, e.g. 58 for FREE_PACK.
		return typeId;
	}
}
