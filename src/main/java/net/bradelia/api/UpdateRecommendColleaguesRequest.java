/*
 * Builds a POST request that sends one recommended colleague's details, tied to a boss and a
 * brand, to the colleague update endpoint, and types the result as an empty response. Callers set
 * the public fields after construction and before the request is sent.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class UpdateRecommendColleaguesRequest extends BaseApiRequest<EmptyResponse> {

    public UpdateRecommendColleaguesRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_UPDATE_RECOMMEND_COLLEAGUES;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Expose
    public long bossId;
    @Expose
    public long colleaguesId;
    @Expose
    public String colleaguesHead;
    @Expose
    public String colleaguesName;
    @Expose
    public long colleaguesBrandId;
    @Expose
    public String colleaguesJob;
    @Expose
    public long colleaguesUserId;
    @Expose
    public String colleaguesDesc;
    @Expose
    public int source;
    /**
     * Java initialises int fields to 0, so this one and source go out as 0 unless the caller
     * assigns them.
     */
    @Expose
    public int deleted;
}
