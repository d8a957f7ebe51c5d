package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.api.bean.ServerResumeDeliveryBean;

/**
 * Reply of GeekSendResumeRequest and OneKeySendResumeRequest.
 */
public class SendResumeResponse extends HttpResponse {
    /** The resumes to choose from when more than one can be sent. */
    public List<ServerResumeBean> resumeList;
    /** The result to show after sending. */
    public ServerResumeDeliveryBean popupResult;
}
