/*
 * Describes a GET of a tag count, parsed as GetTagCountResponse, with a tagName field and a
 * callback constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetTagCountRequest extends BaseApiRequest<GetTagCountResponse> {

    public String tagName;
    public BossGetTagCountRequest(HttpCallback<GetTagCountResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_TAG_COUNT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
