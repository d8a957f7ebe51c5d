/*
 * Sends a single int flag, open, as a GET to one fixed URL and reads the reply as
 * ResultStringResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * 切换是否看不合适列表
 */
public class UnfitSwitchRequest extends BaseApiRequest<ResultStringResponse> {
    /**
     * Stays 0 if unset, and the class puts no limit on its value.
     */
    @Expose
    public int open;

    public UnfitSwitchRequest(HttpCallback<ResultStringResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UNFIT_SWITCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
