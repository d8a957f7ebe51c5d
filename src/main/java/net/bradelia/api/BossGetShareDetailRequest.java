/*
 * Describes a GET of share details for one interview. It sends interviewId with an int
 * interviewType and parses BossGetShareDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetShareDetailRequest extends BaseApiRequest<BossGetShareDetailResponse> {

    @Expose
    public long interviewId;

    /**
     * An int, so an unset type stays 0.
     */
    @Expose
    public int interviewType;

    public BossGetShareDetailRequest(HttpCallback<BossGetShareDetailResponse> callback){
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_SHARE_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
