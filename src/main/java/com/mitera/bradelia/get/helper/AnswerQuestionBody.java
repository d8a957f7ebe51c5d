/*
 * Immutable request body for answering a question, carrying question id, picture URLs as one
 * string, text content and lid.
 */
package com.mitera.bradelia.get.helper;

import java.io.Serializable;

/**
 * 回答问题请求实体
 */
public class AnswerQuestionBody implements Serializable{

    public final String questionId;
    public final String picUrls;
    public final String content;
    public final String lid;

    public AnswerQuestionBody(String questionId, String picUrls, String content, String lid) {
        this.questionId = questionId;
        this.picUrls = picUrls;
        this.content = content;
        this.lid = lid;
    }
}
