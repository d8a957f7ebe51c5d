/*
 * POSTs a request to pin or unpin a contact. Unlike its neighbours, it takes the URL from
 * AppConfig2 rather than HunterApiUrls.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class HSetTopContactRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String securityId;
    /**
     * isTop is a String, so callers pass the text "1" or "0", not an int.
     */
    @Expose
    public String isTop;// 1置顶 0取消置顶

    @Expose
    public String friendId;

    /**
     * friendSource is an int and holds 0 when not set.
     */
    @Expose
    public int friendSource;

    public HSetTopContactRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.setTopContactUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
