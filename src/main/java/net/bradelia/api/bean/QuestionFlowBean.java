/*
 * Holds a question flow for an interview: a title, the interview id, the first question's id and
 * the list of QuestionsBean entries, all read-only.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class QuestionFlowBean extends BaseServerBean {
    private int firstQuestId;
    private String title;
    private long interviewId;
    private List<QuestionsBean> questions;

    /**
     * An int, the same type as QuestionsBean.getQuestionId, so the two ids compare directly.
     */
    public int getFirstQuestId() {
        return firstQuestId;
    }

    public String getTitle() {
        return title;
    }

    public long getInterviewId() {
        return interviewId;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }
}
