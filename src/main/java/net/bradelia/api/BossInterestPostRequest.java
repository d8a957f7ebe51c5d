/*
 * Posts the boss's view of a candidate. Five fields carry the data, getUrl returns a fixed
 * AppConfig2 address, getMethod asks for POST, and the reply is read as a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 提交对该候选人的看法
 */
public class BossInterestPostRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public long expectId;
    @Expose
    public String lid;
    @Expose
    public long jid;
    @Expose
    public int statusFlag;
    @Expose
    public int tag;

    public BossInterestPostRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_INTEREST_POST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
