/*
 * Describes a GET call to AppConfig2.URL_CHAT_REMIND, typed to return GetChatRemindResponse. It
 * carries expectId, jobId and bossId as longs, lid and securityId as Strings, and the isTopJob
 * flag, each defaulting to 0, null or false when unset.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetChatRemindRequest extends BaseApiRequest<GetChatRemindResponse> {
    @Expose
    public long expectId;
    @Expose
    public long jobId;
    @Expose
    public String lid;
    @Expose
    public String securityId;
    @Expose
    public long bossId;
    @Expose
    public boolean isTopJob;

    /**
     * Builds the request with no callback, so the superclass's no-argument constructor runs
     * implicitly.
     */
    public GetChatRemindRequest() {
    }

    public GetChatRemindRequest(HttpCallback<GetChatRemindResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CHAT_REMIND;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
