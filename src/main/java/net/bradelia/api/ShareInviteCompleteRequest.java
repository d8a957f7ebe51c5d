/*
 * POSTs a brand id, a target user id and message text to the share-invite-complete address, with
 * EmptyResponse as the reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ShareInviteCompleteRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public long brandId;
    @Expose
    public long toUserId;
    /**
     * Free text; this class makes no length or emptiness check.
     */
    @Expose
    public String messageText;

    public ShareInviteCompleteRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SHARE_INVITE_COMPLETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
