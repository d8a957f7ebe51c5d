/*
 * Requests a tag's count by GET and reads the reply as GetTagCountResponse, with tagName as its
 * one field.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetTagCountRequest extends BaseApiRequest<GetTagCountResponse> {

    public String tagName;

    public GeekGetTagCountRequest(HttpCallback<GetTagCountResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_TAG_COUNT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
