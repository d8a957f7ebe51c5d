/*
 * GETs the position-divider endpoint with a jobName and a long positionCode, using a callback
 * typed to PositionDividerResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PositionDividerRequest extends BaseApiRequest<PositionDividerResponse> {
    @Expose
    public String jobName;
    /**
     * This is a primitive, so Gson writes an unset code as 0, while a null jobName is dropped
     * under Gson's default null handling.
     */
    @Expose
    public long positionCode;

    public PositionDividerRequest(com.lordera.http.request.HttpCallback<PositionDividerResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_POSITION_DIVIDER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
