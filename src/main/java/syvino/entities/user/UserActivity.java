/*
 * Gson-mapped user activity holding recent apps and friends; both start as empty lists rather than
 * null.
 */
package syvino.entities.user;

import com.google.gson.annotations.SerializedName;
import syvino.entities.apps.UserApp;

import java.util.ArrayList;
import java.util.List;

public final class UserActivity
{
	@SerializedName("recentApps")
	private List<UserApp> recentApps;

	@SerializedName("userFriends")
	private List<MobileUser> userFriends;

	public UserActivity()
	{
		this.recentApps = new ArrayList();
		this.userFriends = new ArrayList();
	}
}
