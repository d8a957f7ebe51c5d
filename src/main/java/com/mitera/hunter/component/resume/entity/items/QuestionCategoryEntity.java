/*
 * Resume list row of type 7 wrapping one HunterQuestionListBean together with a position and total
 * supplied by the caller.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.net.bean.geek.HunterQuestionListBean;

/**
 * 简历--问题分类
 */
public class QuestionCategoryEntity extends ResumeItemEntity {

    public HunterQuestionListBean questionList;

    public int position;

    /**
     * Stored as given; nothing here checks that position lies below total.
     */
    public int total;

    public QuestionCategoryEntity(HunterQuestionListBean questionList, int position, int total) {
        super(7);

        this.questionList = questionList;
        this.position = position;
        this.total = total;
    }

    public static QuestionCategoryEntity create(HunterQuestionListBean questionList, int position, int total) {
        return new QuestionCategoryEntity(questionList, position, total);
    }
}
