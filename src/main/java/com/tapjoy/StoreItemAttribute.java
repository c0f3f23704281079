package com.tapjoy;

/**
 * One attribute of a store item, such as its quantity.
 */
public final class StoreItemAttribute {
	private String attributeType;
	private String attributeValue;

	public void setAttributeType(String attributeType) {
		this.attributeType = attributeType;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
}
