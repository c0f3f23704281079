/*
 * Fixed catalogue of shop items, each holding a base price, a second integer, an icon and an
 * offerable flag. Some also carry a link to another item, or a price factor and step. Three
 * private constructors set different defaults, and the getters expose the fields under other
 * names.
 */
package com.solrania.shakytower.shop;

import com.solrania.shakytower.full.R;

public enum ShopItemType {

	NEXT_LEVEL_UNLOCK(50,0,1.41f,1,R.drawable.shop_levelunlock,true),
	ARTIFACT_VISION(1000,8,R.drawable.shop_artifactvision,true),
	ADS_REMOVAL(45, 29, R.drawable.shop_ads_removal_flip, true),
	MONEY_400(0,1,1,0,R.drawable.shop_money1,false),
	MONEY_1000(0,2,1,0,R.drawable.shop_money2,false),
	MONEY_3000(0,5,1,0,R.drawable.shop_money3,false),
	
	BUBBLE_LEVEL_EXTENDED(250,2,R.drawable.shop_bubblelevelextended,true),
	/**
	 * A constant passed as the next type must be declared above, since Java rejects a forward
	 * reference to an enum constant in another constant's arguments.
	 */
	BUBBLE_LEVEL_PROFESSIONAL(500,4, BUBBLE_LEVEL_EXTENDED, R.drawable.shop_bubblelevelpro,true),
	
	MORE_BONUSES(1000,3,R.drawable.shop_morebonuses,true),
	EVEN_MORE_BONUSES(2500,5, MORE_BONUSES, R.drawable.shop_evenmorebonuses,true),
	
	HIGHER_1ST_TIME_BONUS_X12(1200,6,R.drawable.shop_1stx12,false),
	HIGHER_1ST_TIME_BONUS_X15(2000,8, HIGHER_1ST_TIME_BONUS_X12, R.drawable.shop_1stx15,false),
	
	HIGHER_2ND_TIME_BONUS_X3(1000,2,R.drawable.shop_2ndx3,false),
	HIGHER_2ND_TIME_BONUS_X5(1500,3, HIGHER_2ND_TIME_BONUS_X3, R.drawable.shop_2ndx5,false),
	
	HIGHER_3RD_TIME_BONUS_X2(1000,2, HIGHER_2ND_TIME_BONUS_X3, R.drawable.shop_3rdx2,false),
	
	EXTRA_SECOND(1000,5,R.drawable.bonus_time1,true),
	SEISMOGRAPH(500,5,R.drawable.shop_seismograph,true),
	
	VIEWFINDER(600,8,R.drawable.shop_viewfinder,true),
	VIEWFINDER_PRO(800,9,VIEWFINDER,R.drawable.shop_viewfinder_pro,true),
	
	BONUS_RANGE(4000, 5, R.drawable.shop_bonus_range, true)
	;
	
	/**
	 * Linked form: purchase limit 1, factor 1, step 0, and nextType set; e.g. EVEN_MORE_BONUSES
	 * gets base price 2500, second value 5 and next MORE_BONUSES.
	 */
	private ShopItemType(int value,int levelReq, ShopItemType next, int resIcon, boolean persistent){
		this.value=value;
		this.levelRequirement = levelReq;
		this.purchaseLimit = 1;
		this.nextType = next;
		this.multiplier = 1;
		iconRes = resIcon;
		extra = 0;
		this.persistent = persistent;
	}
	
	/**
	 * Plain form: like the linked one but with no next type; ADS_REMOVAL gets base price 45 and
	 * second value 29.
	 */
	private ShopItemType(int value,int levelReq,int resIcon, boolean persistent){
		this.value=value;
		this.levelRequirement = levelReq;
		this.purchaseLimit = 1;
		this.nextType = null;
		this.multiplier = 1;
		iconRes = resIcon;
		extra = 0;
		this.persistent = persistent;
	}
	
	/**
	 * Scaled form: purchase limit -1 and no next type. NEXT_LEVEL_UNLOCK gets base price 50,
	 * factor 1.41 and step 1, and the money packs get price 0, factor 1 and step 0.
	 */
	private ShopItemType(int value,int levelReq, float multiplier, int extra,int resIcon, boolean persistent){
		this.value=value;
		this.levelRequirement = levelReq;
		this.purchaseLimit = -1;
		this.nextType = null;
		this.multiplier = multiplier;
		iconRes = resIcon;
		this.extra = extra;
		this.persistent = persistent;
	}
	
	private final int value;
	private final ShopItemType nextType;
	private final int purchaseLimit;
	private final int iconRes;
	private final float multiplier;
	private final int levelRequirement;
	private final int extra;
	private final boolean persistent;
	
	/**
	 * @return the purchaseLimit
	 */
	public final int getMaxCount() {
		return purchaseLimit;
	}
	/**
	 * @return the value
	 */
	public final int getBasePrice() {
		return value;
	}
	/**
	 * @return the nextType
	 */
	public final ShopItemType getNextType() {
		return nextType;
	}
	/**
	 * @return the multiplier
	 */
	public final float getPriceFactor() {
		return multiplier;
	}
	/**
	 * @return the iconRes
	 */
	public final int getIconRes() {
		return iconRes;
	}
	/**
	 * @return the levelRequirement
	 */
	public final int getBaseValue() {
		// Returns the second constructor argument, the field named levelRequirement.
		return levelRequirement;
	}
	/**
	 * @return the extra
	 */
	public final int getValueStep() {
		return extra;
	}
	/**
	 * @return the persistent
	 */
	public final boolean isOfferable() {
		return persistent;
	}
	
}
