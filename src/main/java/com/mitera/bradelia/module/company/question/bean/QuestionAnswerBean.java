package com.mitera.bradelia.module.company.question.bean;

import java.io.Serializable;

/**
 * TODO
 */
public class QuestionAnswerBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
