/*
 * Asks by GET whether the pre-leave dialog applies for a given company and brand pair, and returns
 * the answer as a PreCheckLeaveComResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 预离职弹窗查询
 */
public class PreCheckLeaveComRequest extends BaseApiRequest<PreCheckLeaveComResponse> {
    /**
     * comId and brandId are primitive longs, so an id the caller never sets holds 0 rather than
     * null.
     */
    @Expose
    public long comId;

    @Expose
    public long brandId;

    public PreCheckLeaveComRequest(HttpCallback<PreCheckLeaveComResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_PRE_CHECK_LEAVE_COM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
