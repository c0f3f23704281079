package com.tapjoy;

import java.util.ArrayList;

/**
 * One item of the virtual-goods store, as the store list describes it. localPath is where the
 * item's data file lies once it is downloaded.
 */
public final class StoreItem {
	/** The "more data" flags of the last primary and secondary store lists. */
	public static int primaryMoreDataAvailable;
	public static int secondaryMoreDataAvailable;

	private String id;
	private String appleProductId;
	private int price;
	private String name;
	private String description;
	private String typeName;
	private int numberOwned;
	private String thumbImageUrl;
	private String fullImageUrl;
	private String datafileUrl;
	private ArrayList<StoreItemAttribute> attributes;
	private String localPath;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAppleProductId(String appleProductId) {
		this.appleProductId = appleProductId;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getNumberOwned() {
		return numberOwned;
	}

	public void setNumberOwned(int numberOwned) {
		this.numberOwned = numberOwned;
	}

	public void setThumbImageUrl(String thumbImageUrl) {
		this.thumbImageUrl = thumbImageUrl;
	}

	public void setFullImageUrl(String fullImageUrl) {
		this.fullImageUrl = fullImageUrl;
	}

	public void setDatafileUrl(String datafileUrl) {
		this.datafileUrl = datafileUrl;
	}

	public void setAttributes(ArrayList<StoreItemAttribute> attributes) {
		this.attributes = attributes;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
}
