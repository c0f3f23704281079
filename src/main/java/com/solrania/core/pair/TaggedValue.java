/*
 * Holds a string key, an integer version and a string value, all set in the constructor and only
 * read through getters afterwards.
 */
package com.solrania.core.pair;

public final class TaggedValue {
	
	private String key;
	private int version;
	private String value;

	public TaggedValue(String key, int version, String value) {
		this.key = key;
		this.version = version;
		this.value = value;
	}
	
	public final String getKey() {
		return key;
	}

	public final int getVersion() {
		return version;
	}

	public final String getValue() {
		return value;
	}
}
