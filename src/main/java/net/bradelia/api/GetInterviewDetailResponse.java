/*
 * Gives one reply shape: an int bizCode, the interview detail and flow beans, and two nested
 * beans, GeekInfoBean with a name and avatar and GeekApplyInfoBean with the apply addition and tip
 * text. None of the classes holds logic or defaults, so any object field left unset stays null.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewFlowBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of BossGetGeekInterviewDetailRequest and GeekGetBossInterviewDetailRequest.
 */
public class GetInterviewDetailResponse extends HttpResponse {
    public int bizCode;
    public GetInterviewDetailResponse.GeekInfoBean geekInfo;
    public GetInterviewDetailResponse.GeekApplyInfoBean geekApplyInfo;
    public ServerInterviewDetailBean interviewDetail;
    public ServerInterviewFlowBean flow;

    /**
     * Nested part of GetInterviewDetailResponse.
     */
    public static class GeekInfoBean extends BaseServerBean {
        public String name;
        public String avatar;
    }

    /**
     * Nested part of GetInterviewDetailResponse.
     */
    public static class GeekApplyInfoBean extends BaseServerBean {
        public String applyAddition;
        public String applyTip;
    }
}
