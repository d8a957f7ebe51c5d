package com.mitera.bradelia.module.position.entity.detail;

/**
 * Type 23: the headhunter's Q&A, shown as its first question and answer with a "view all" text
 * (empty when there is only one answer).
 */
public class JobHunterQaInfo extends BaseJobInfoBean {
    public String displayMoreCountText;
    public String questionTitle;
    public String answer;

    public JobHunterQaInfo(String displayMoreCountText, String questionTitle, String answer) {
        super(23);
        this.displayMoreCountText = displayMoreCountText;
        this.questionTitle = questionTitle;
        this.answer = answer;
    }
}
