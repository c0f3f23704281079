package syvino.entities.user;

import syvino.util.StringUtils;

public final class MobileUser
{
	@com.a.a.a.c.c(a = "userId")
	private long userId;

	@com.a.a.a.c.c(a = "avatar")
	private Avatar avatar;

	@com.a.a.a.c.c(a = "userDetail")
	private UserActivity userDetail;

	public MobileUser()
	{
		// userDetail starts as an empty UserActivity and userId as 0.
		this.userDetail = new UserActivity();
		this.userId = 0L;
	}

	/**
	 * A new instance prints "MobileUser - UserId: 0, AvatarName: null".
	 */
	@Override
	public final String toString()
	{
		String strAvatar = (this.avatar != null) ? this.avatar.getName() : "null";
		String strMobileUser = StringUtils.format2("MobileUser - UserId: %d, AvatarName: %s", this.userId, strAvatar);

		return strMobileUser;
	}

	public final void setAvatar(Avatar avatar)
	{
		this.avatar = avatar;
	}
}
