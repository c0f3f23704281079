/*
 * Names the remote service methods; each constant's string is returned by getName and used by
 * createRequest as the request path.
 */
package syvino.service.method;

public enum ApiMethod
{
	GetAppsForAppSet("GetAppsForAppSet"),
	GetAppsForUserSet("GetAppsForUserSet"),
	GetAppDetail("GetAppDetail"),
	GetUserAppWithDetail("GetUserAppWithDetail"),
	GetAppUsage("GetAppUsage"),
	GetApps("GetApps"),
	RateApp("RateApp"),
	RateAppByPackageName("RateAppByPackageName"),
	TrackSendToMarket("TrackSendToMarket"),
	TrackReferredInstall("TrackReferredInstall"),
	SetAppActionStatus("SetAppActionStatus"),

	SetInstalledApps("SetInstalledApps"),
	GetInstalledApps("GetInstalledApps"),
	GetSavedApps("GetSavedApps");

	private String name;

	private ApiMethod(String name)
	{
		this.name = name;
	}

	public final String getName()
	{
		return name;
	}
}
