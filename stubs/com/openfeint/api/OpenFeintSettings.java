// Stand-in for the OpenFeint SDK (a game network service): the settings handed to init.
package com.openfeint.api;

import java.util.Map;

public final class OpenFeintSettings {
	public final String name, key, secret, id;
	public final Map<String, Object> settings;

	public OpenFeintSettings(String name, String key, String secret, String id, Map<String, Object> settings) {
		this.name = name;
		this.key = key;
		this.secret = secret;
		this.id = id;
		this.settings = settings;
	}
}
