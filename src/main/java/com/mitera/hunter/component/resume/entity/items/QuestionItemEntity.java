/*
 * Resume list row of type 81 whose action code sets rows apart; each of the four factories fixes
 * action at its own value, 1 to 4.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.net.bean.geek.HunterQuestionInfoBean;

/**
 * 简历--问题
 */
public class QuestionItemEntity extends ResumeItemEntity {

    public int action;

    public int position;

    /**
     * Set only by the three-argument constructor, so rows from createAction1, createAction2 and
     * createAction4 leave it null.
     */
    public HunterQuestionInfoBean question;

    public QuestionItemEntity(int action, int position) {
        super(81);

        this.action = action;
        this.position = position;
    }

    public QuestionItemEntity(int action, int position, HunterQuestionInfoBean question) {
        super(81);

        this.action = action;
        this.position = position;
        this.question = question;
    }

    public static QuestionItemEntity createAction1(int position) {
        return new QuestionItemEntity(1, position);
    }

    public static QuestionItemEntity createAction2(int position) {
        return new QuestionItemEntity(2, position);
    }

    /**
     * Only action 3 carries a question bean; createAction3(2, q) gives action 3, position 2,
     * question q.
     */
    public static QuestionItemEntity createAction3(int position, HunterQuestionInfoBean question) {
        return new QuestionItemEntity(3, position, question);
    }

    public static QuestionItemEntity createAction4(int position) {
        return new QuestionItemEntity(4, position);
    }

}
