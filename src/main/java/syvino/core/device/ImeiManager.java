package syvino.core.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device id sent to Wasabi: the phone's IMEI where the platform still gives it, otherwise the
 * install's DeviceId.
 */
public final class ImeiManager
{
	private static Context context;

	public ImeiManager(Context context)
	{
		ImeiManager.context = context;
	}

	public static Object getImei()
	{
		String imei = null;

		try
		{
			// Needs READ_PHONE_STATE, and throws for ordinary apps from Android 10 on.
			imei = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		catch (Exception ex)
		{
		}

		if (imei != null && imei.length() > 0)
		{
			return imei;
		}

		new DeviceId(context);
		return DeviceId.getUuid();
	}
}
