package com.mitera.bradelia.module.position.entity.detail;

/**
 * Type 22: the boss's job Q&A, shown as its first question and answer with a "view all" text.
 */
public class JobBossQaInfo extends BaseJobInfoBean {
    public String headText;
    public String displayMoreCountText;
    public String questionTitle;
    public String answer;

    public JobBossQaInfo(String headText, String displayMoreCountText, String questionTitle, String answer) {
        super(22);
        this.headText = headText;
        this.displayMoreCountText = displayMoreCountText;
        this.questionTitle = questionTitle;
        this.answer = answer;
    }
}
