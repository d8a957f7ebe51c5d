/*
 * Reply to GetQuestionAggregationRequest: the question, one page of answers, whether more pages
 * follow, and the total count.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.company.question.bean.QuestionAnswerBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetQuestionAggregationRresponse extends HttpResponse {
    public QuestionAnswerBean question;
    public List<QuestionAnswerBean> answerList;
    public boolean hasMore;
    public int totalNum;
}
