package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetGeekF1InterviewRequest and GetGeekF1OceanRequest.
 */
public class GetGeekF1InterviewResponse extends HttpResponse {
    /** The interview card that leads the job list; null when there is none. */
    public InterviewCardBean interviewCard;

    /**
     * Nested part of GetGeekF1InterviewResponse.
     */
    public static class InterviewCardBean extends BaseServerBean {
        public String title;
        public String desc;
        /** The protocol address the card opens. */
        public String url;
    }
}
