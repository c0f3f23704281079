/*
 * Client for the app tracking endpoints. The constructor points baseUrl at the versioned JSON app
 * service under the given mobile services URL. Each track method builds a request carrying the
 * stock parameters, adds its package names and sends it, expecting a Boolean result.
 */
package syvino.service.app;

import syvino.request.HttpRequest2;
import syvino.util.StringUtils;
import syvino.entities.apps.AppMethod;
import syvino.service.ApiCallback;
import syvino.service.BaseService;
import syvino.service.ResponseHandler;
import syvino.service.ServiceContext;
import syvino.service.method.ApiMethod;

public final class AppService extends BaseService
{
	public AppService(ServiceContext serviceContext, String mobileServicesUrl)
	{
		super(serviceContext);

		// With mobileServicesUrl "x" the base becomes "x/Mobile/Apps/AppService.svc/json/v1.0/";
		// an input ending in a slash yields a double slash.
		this.baseUrl = StringUtils.format2("%s/Mobile/Apps/AppService.svc/json/v1.0/", mobileServicesUrl);
	}

	public final void trackSendToMarket(String srcPackageName, String targetPackageName, ApiCallback<Boolean> callback)
	{
		// relationSrc is the short value of AppMethod.UNKNOWN rendered as decimal text.
		String relationString = Short.toString(AppMethod.UNKNOWN.getValue());

		HttpRequest2 httpRequest = this.createRequest(ApiMethod.TrackSendToMarket.getName());
		httpRequest.putParam("sourcePackageName", srcPackageName);
		httpRequest.putParam("targetPackageName", targetPackageName);
		httpRequest.putParam("relationSrc", relationString);

		ResponseHandler responseHandler = new ResponseHandler(httpRequest, Boolean.class, callback);
		this.execute(httpRequest, responseHandler);
	}

	public final void trackReferredInstall(String srcPackageName, String targetPackageName, ApiCallback<Boolean> callback)
	{
		HttpRequest2 httpRequest = this.createRequest(ApiMethod.TrackReferredInstall.getName());
		httpRequest.putParam("sourcePackageName", srcPackageName);
		httpRequest.putParam("targetPackageName", targetPackageName);

		ResponseHandler responseHandler = new ResponseHandler(httpRequest, Boolean.class, callback);
		this.execute(httpRequest, responseHandler);
	}
}
