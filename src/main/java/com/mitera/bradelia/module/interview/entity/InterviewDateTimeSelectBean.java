package com.mitera.bradelia.module.interview.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class InterviewDateTimeSelectBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
