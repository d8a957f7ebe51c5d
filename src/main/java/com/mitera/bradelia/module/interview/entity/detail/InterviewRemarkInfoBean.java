package com.mitera.bradelia.module.interview.entity.detail;

/**
 * TODO
 */
public class InterviewRemarkInfoBean extends InterviewInfoBaseBean {
}
