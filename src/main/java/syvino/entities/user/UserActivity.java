package syvino.entities.user;

import syvino.entities.apps.UserApp;

import java.util.ArrayList;
import java.util.List;

public final class UserActivity
{
	@com.a.a.a.c.c(a = "recentApps")
	private List<UserApp> recentApps;

	@com.a.a.a.c.c(a = "userFriends")
	private List<MobileUser> userFriends;

	/**
	 * Both lists start empty rather than null.
	 */
	public UserActivity()
	{
		this.recentApps = new ArrayList();
		this.userFriends = new ArrayList();
	}
}
