package com.mitera.bradelia.module.company.circle.bean;

import com.mitera.bradelia.base.BaseEntity;

/**
 * The anonymous identity a job seeker posts in the circle under: nickname, avatar and the
 * expectation shown with it.
 */
public class NickInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private long userId;
    private String encryptUserId;
    private String nickname;
    private String avatar;
    private long expectId;
    private String expectJob;
    private String expectSalary;
    private String experience;
    /** 1 when the anonymous information is shown with posts. */
    private int showAnonymousInfo;

    public long getUserId() {
        return userId;
    }

    public String getEncryptUserId() {
        return encryptUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getExpectId() {
        return expectId;
    }

    public String getExpectJob() {
        return expectJob;
    }

    public String getExpectSalary() {
        return expectSalary;
    }

    public String getExperience() {
        return experience;
    }

    /**
     * The line shown under the post box naming the anonymous identity, or null when it is not
     * shown.
     */
    public String showAnonymousInfo() {
        if (showAnonymousInfo != 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder(nickname == null ? "" : nickname);
        for (String part : new String[]{expectJob, experience, expectSalary}) {
            if (part != null && part.length() > 0) {
                sb.append(" · ").append(part);
            }
        }
        return sb.toString();
    }
}
