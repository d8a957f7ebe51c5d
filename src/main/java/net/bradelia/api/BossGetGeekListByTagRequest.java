/*
 * Describes a paged GET of geeks by tag with exposed int page and tag. It parses
 * BossGetGeekListByTagResponse, the same type that BossGetGeeFor7DaysRequest reuses.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeekListByTagRequest extends BaseApiRequest<BossGetGeekListByTagResponse> {

    @Expose
    public int page;

    @Expose
    public int tag;

    public BossGetGeekListByTagRequest(HttpCallback<BossGetGeekListByTagResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_GEEK_LIST_BY_TAG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
