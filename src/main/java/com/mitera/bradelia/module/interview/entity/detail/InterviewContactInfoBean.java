package com.mitera.bradelia.module.interview.entity.detail;

/**
 * TODO
 */
public class InterviewContactInfoBean extends InterviewInfoBaseBean {
}
