/*
 * Parameter bundle for an interview screen: the interview and security ids, the source page, the
 * API source, and whether to finish the current page once chat starts.
 */
package com.mitera.bradelia.module.interview.entity;

import com.mitera.bradelia.base.BaseEntity;

public class InterviewParams extends BaseEntity {

    /**
     * 来源：F3
     */
    public static final int FROM_F3 = 1;

    /**
     * 来源：其他
     */
    public static final int FROM_OTHER = 2;

    /**
     * 面试ID
     */
    public long interviewId;

    /**
     * 安全ID
     */
    public String securityId;

    /**
     * 来源页面
     */
    public int from;

    /**
     * 接口来源
     */
    public String apiFrom;

    /**
     * 是否需要在开始聊天之后，去销毁当前页面
     */
    public boolean isFinishActivityWhenStartChat;

    public String lid;
}
