/*
 * Describes a POST call to the fast-reply-sort endpoint. The whole ordering travels in the single
 * ids string, and the outcome arrives as a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ZPFastReplaySortRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * A plain String rather than a list, so callers must encode every id into this one value
     * themselves.
     */
    public @Expose
    String ids;

    public ZPFastReplaySortRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_FAST_REPLY_SORT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
