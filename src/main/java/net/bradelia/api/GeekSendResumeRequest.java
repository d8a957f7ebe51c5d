/*
 * A POST request with four exposed long identifiers and one exposed String, lid. Its result type
 * is the shared SendResumeResponse rather than a Geek-prefixed one.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description: 牛人发送简历
 */
public class GeekSendResumeRequest extends BaseApiRequest<SendResumeResponse> {
    @Expose
    public long bossId;     //收件人ID
    @Expose
    public long jobId;      //职位ID
    @Expose
    public long expectId;   //期望ID
    @Expose
    public long resumeId;   //简历ID
    /**
     * Unlike the long ids above, which default to 0, this starts as null when not set, so an unset
     * value is distinct from an empty string.
     */
    @Expose
    public String lid;

    public GeekSendResumeRequest(HttpCallback<SendResumeResponse> httpCallback) {
        super(httpCallback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_SEND_RESUME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
