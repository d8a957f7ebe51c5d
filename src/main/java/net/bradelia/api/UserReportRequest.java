/*
 * A POST request that files a report and types the result as an empty response. The caller fills
 * in a source code, target, reported and security IDs, a reason code, free text and an image URL.
 * All of its IDs are Strings, unlike the long IDs in the senior and resume requests.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class UserReportRequest extends BaseApiRequest<EmptyResponse> {

    public UserReportRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_REPORT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Expose
    public int source;
    @Expose
    public String targetId;
    @Expose
    public String reportedId;
    @Expose
    public String securityId;
    @Expose
    public String reasonCode;
    @Expose
    public String content;
    @Expose
    public String imgUrl;//图片地址
}
