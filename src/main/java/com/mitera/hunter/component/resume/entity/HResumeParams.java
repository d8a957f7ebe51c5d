/*
 * Common parameters naming which resume to show and the entry point it came from; the object
 * travels to the page fragment as a Serializable in a Bundle.
 */
package com.mitera.hunter.component.resume.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * 简历公共参数
 */
public class HResumeParams extends BaseEntity {

    /**
     * Holds one of the FROM_ constants below; the default 0 equals FROM_NONE.
     */
    public int from;

    public static final int FROM_NONE = 0;
    public static final int FROM_F1_LIST = 1;
    public static final int FROM_F2_SEARCH = 2;
    public static final int FROM_CHAT_RESUME_CARD = 3;
    public static final int FROM_CHAT_GEEK_AVATAR = 4;
    public static final int FROM_CONTACT_LIST_GEEK_AVATAR = 5;
    public static final int FROM_QUICK_HANDLE = 6;
    public static final int FROM_INTERVIEW_DETAIL = 7;
    public static final int FROM_INTERACTIVE_LIST = 8;

    public long userId;

    public long jobId;

    public long expectId;

    public String securityId;

    public String sessionId;
}
