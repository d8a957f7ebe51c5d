/*
 * Posts an interest action with tag, jid, expectId, geekUid, securityId, statusFlag and lid to the
 * interest post endpoint, answered by SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekInterestPostRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * The numeric fields are primitives, so any left unset carry 0.
     */
    @Expose
    public int tag;

    @Expose
    public long jid;

    @Expose
    public long expectId;

    @Expose
    public long geekUid;

    @Expose
    public String securityId;

    @Expose
    public int statusFlag;

    @Expose
    public String lid;

    public GeekInterestPostRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_INTEREST_POST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
