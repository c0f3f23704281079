package syvino.core.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One random id per install, kept in the SDK's shared preferences.
 */
public final class DeviceId
{
	private static Context context;

	private static UUID uuid;

	public DeviceId(Context context)
	{
		DeviceId.context = context;
	}

	/**
	 * Needs a DeviceId to have been made with a context first.
	 */
	public static synchronized UUID getUuid()
	{
		if (uuid == null)
		{
			SharedPreferences prefs = context.getSharedPreferences("syvino", Context.MODE_PRIVATE);
			String id = prefs.getString("deviceId", null);

			if (id == null)
			{
				id = UUID.randomUUID().toString();
				prefs.edit().putString("deviceId", id).commit();
			}

			uuid = UUID.fromString(id);
		}

		return uuid;
	}
}
