/*
 * Asks by GET for a page of bosses filtered by tag, topId and filterCode, returning
 * GeekGetBossResponse with its card list and hasMore flag.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetBossTagRequest extends BaseApiRequest<GeekGetBossResponse> {

    /**
     * page and tag are ints, so both hold 0 unless the caller sets them before sending.
     */
    @Expose
    public int page;

    @Expose
    public String topId;

    @Expose
    public String filterCode;

    @Expose
    public int tag;

    public GeekGetBossTagRequest() {
        super();
    }

    public GeekGetBossTagRequest(HttpCallback<GeekGetBossResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_BOSS_TAG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
