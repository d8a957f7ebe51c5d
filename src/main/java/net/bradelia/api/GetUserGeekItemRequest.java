/*
 * Declares a parameterless GET to URLConfig.URL_USER_GEEK_ITEM. It has no callback constructor, so
 * it can only be built through the superclass's no-argument constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;

public class GetUserGeekItemRequest extends BaseApiReqeust<GetUserGeekItemResponse> {

    @Override
    public String getUrl() {
        return URLConfig.URL_USER_GEEK_ITEM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
