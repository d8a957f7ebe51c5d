/*
 * POSTs a one-key resume send to its fixed endpoint, using a callback typed to SendResumeResponse.
 * The request carries bossId, jobId, expectId, resumeId, lid, detailInterest and oneKeyType.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class OneKeySendResumeRequest extends BaseApiRequest<SendResumeResponse> {
    /**
     * Every field except lid is a primitive, so Gson writes each of them even at its default of 0.
     * A null lid is left out unless serializeNulls is on.
     */
    @Expose
    public long bossId;
    @Expose
    public int detailInterest;
    @Expose
    public long expectId;
    @Expose
    public long jobId;
    @Expose
    public String lid;
    @Expose
    public int oneKeyType;
    @Expose
    public long resumeId;

    public OneKeySendResumeRequest(com.lordera.http.request.HttpCallback<SendResumeResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ONE_KEY_SEND_RESUME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
