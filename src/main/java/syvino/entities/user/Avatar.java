/*
 * Holds an avatar's name, read by Gson from the JSON key "name".
 */
package syvino.entities.user;

import com.google.gson.annotations.SerializedName;

public final class Avatar
{
	@SerializedName("name")
	private String name;

	public final String getName()
	{
		return name;
	}
}
