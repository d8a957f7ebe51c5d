package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;
import net.bradelia.api.bean.ServerGetInterviewBean;

/**
 * Reply of BossChatRequest and GetInterviewTimeRequest.
 */
public class GetInterviewTimeResponse extends HttpResponse {
    /** The video interview times already booked. */
    public List<ServerGetInterviewBean> videoAppointmentBOS;
}
