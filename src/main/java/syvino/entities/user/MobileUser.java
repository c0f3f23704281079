/*
 * User record mapped by Gson through its serialized names; a new instance starts with id 0 and an
 * empty activity object, and its avatar stays null until setAvatar is called.
 */
package syvino.entities.user;

import com.google.gson.annotations.SerializedName;
import syvino.util.StringUtils;

public final class MobileUser
{
	@SerializedName("userId")
	private long userId;

	@SerializedName("avatar")
	private Avatar avatar;

	@SerializedName("userDetail")
	private UserActivity userDetail;

	public MobileUser()
	{
		this.userDetail = new UserActivity();
		this.userId = 0L;
	}

	@Override
	public final String toString()
	{
		// A missing avatar prints as the text null instead of throwing.
		String strAvatar = (this.avatar != null) ? this.avatar.getName() : "null";
		String strMobileUser = StringUtils.format2("MobileUser - UserId: %d, AvatarName: %s", this.userId, strAvatar);

		return strMobileUser;
	}

	public final void setAvatar(Avatar avatar)
	{
		this.avatar = avatar;
	}
}
