/*
 * Holds one page of a theme's question list, the echoed themeId and themeTag, and the paging flags
 * hasMore and totalNum.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.company.question.bean.QuestionAnswerBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetThemeAggregationRresponse extends HttpResponse {
    /**
     * Gson leaves this null when the reply omits it.
     */
    public List<QuestionAnswerBean> questionList;
    public long themeId;
    public String themeTag;
    public boolean hasMore;
    public int totalNum;
    public int qaIdentity;
}
