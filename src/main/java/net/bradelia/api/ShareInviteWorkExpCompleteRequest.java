/*
 * Carries the same brand id, target user id and message text as ShareInviteCompleteRequest, but
 * POSTs them to the work-experience variant address and reads the reply as a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class ShareInviteWorkExpCompleteRequest extends BaseApiRequest<HttpResponse> {

    /**
     * Both ids are longs, so an id the caller never sets stays 0.
     */
    @Expose
    public long brandId;
    @Expose
    public long toUserId;
    @Expose
    public String messageText;

    public ShareInviteWorkExpCompleteRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SHARE_INVITE_WORK_EXP_COMPLETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
