/*
 * POSTs a job card to one geek, naming the job by jid and the geek by id plus security id, to the
 * send-job-card address, with SuccessResponse as the reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SendJobCardRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public String jid;
    /**
     * A String here, though RetestCheckRequest holds geekId as a long.
     */
    @Expose
    public String geekId;
    @Expose
    public String securityId;

    public SendJobCardRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SEND_JOB_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
