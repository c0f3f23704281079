package com.zalnonor.wasabi.services;

import syvino.request.HttpRequest2;
import syvino.util.StringUtils;
import syvino.service.ApiCallback;
import syvino.service.BaseService;
import syvino.service.ResponseHandler;
import syvino.service.ServiceContext;

/**
 * Service implementation for communicating with the Wasabi backend
 *
 */
public final class WasabiService extends BaseService {

    public WasabiService(ServiceContext context, String baseUrl) {
        super(context);

        this.baseUrl = StringUtils.format2("%s/Mobile/Android/WasabiService.svc/json/v1.0/", new Object[]{baseUrl});
    }

    /**
     * Calls the wasabi initialize routine
     *
     * @param packageName
     * @param deviceId
     * @param hookedInstalled
     * @param version The version number of the calling product (format: major.minor.build, eg: 1.0.0)
     * @param callback A callback instance
     */
    public final void initialize(String packageName, String deviceId, boolean hookedInstalled, String version, ApiCallback<WasabiInitData> callback) {
        HttpRequest2 request = createRequest(WasabiMethod.Initialize.getValue());

        request.putParam("packageName", packageName);
        request.putParam("deviceId", deviceId);
        request.putParam("isHookedAppInstalled", hookedInstalled);
        request.putParam("version", version);
        request.putParam("marketId", 1);

        ResponseHandler responseHandler = new ResponseHandler(request, WasabiInitData.class, callback);

        execute(request, responseHandler);
    }

    /**
     * Sends a beacon to Wasabi.
     *
     * @param packageName
     * @param customerId
     * @param version The version number of the calling product (format: major.minor.build, eg: 1.0.0)
     * @param callback A callback instance
     */
    public final void sendBeacon(String packageName, String customerId, String version, ApiCallback<Boolean> callback) {
        HttpRequest2 request = createRequest(WasabiMethod.Beacon.getValue());

        request.putParam("packageName", packageName);
        request.putParam("deviceId", customerId);
        request.putParam("version", version);

        ResponseHandler responseHandler = new ResponseHandler(request, Boolean.class, callback);

        execute(request, responseHandler);
    }
}
