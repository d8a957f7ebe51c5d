/*
 * Reply to GeekCheckInterviewFlowRequest: the HttpResponse base plus one QuestionFlowBean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.QuestionFlowBean;
import net.bradelia.base.HttpResponse;

public class GeekCheckInterviewFlowResponse extends HttpResponse {
    public QuestionFlowBean questionFlow;   // 题型流控制
}
