/*
 * Tag each Property receives at construction; BooleanProperty always passes VALUE.
 */
package com.solrania.shakytower.tasks.properties;

public enum PropertyType {
	VALUE,
	CHOICE
}
