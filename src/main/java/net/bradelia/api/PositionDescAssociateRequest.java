/*
 * GETs the position-desc-associate endpoint with a content string, a jobName and a numeric
 * position, using a callback typed to PositionDescAssociateResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PositionDescAssociateRequest extends BaseApiRequest<PositionDescAssociateResponse> {
    @Expose
    public String content;
    @Expose
    public String jobName;
    /**
     * This is a primitive long, so Gson writes an unset position as 0, while content or jobName
     * are left out when null under Gson's default handling.
     */
    @Expose
    public long position;

    public PositionDescAssociateRequest(com.lordera.http.request.HttpCallback<PositionDescAssociateResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_POSITION_DESC_ASSOCIATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
