/*
 * Describes a GET for a new geek card that sends one exposed job id and is typed to parse
 * BossF1GetNewGeekCardResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossF1GetNewGeekCardRequest extends BaseApiRequest<BossF1GetNewGeekCardResponse> {
    @Expose
    public long jobId;

    /**
     * This constructor does not call super(callback), so the base class's no-argument constructor
     * runs and no callback is passed.
     */
    public BossF1GetNewGeekCardRequest() {
    }

    public BossF1GetNewGeekCardRequest(HttpCallback<BossF1GetNewGeekCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_F1_GET_NEW_GEEK_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
