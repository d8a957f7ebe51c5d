package com.mitera.bradelia.module.share;

import com.mitera.bradelia.module.login.entity.GeekBean;

/**
 * What a boss forwards to a colleague: the geek (and the job and expectation the geek was seen
 * under), with the ids the server needs to find the resume. Made with {@link #newBuilder()}.
 */
public class ForwardParams {
    private GeekBean geekBean;
    private long geekId;
    private long jobId;
    private long expectId;
    private long jobIntentId;
    private String secretUserId;
    private String securityId;
    private String lid;
    private String shareType;
    private String friendType;

    private ForwardParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public GeekBean getGeekBean() {
        return geekBean;
    }

    public long getGeekId() {
        return geekId;
    }

    public long getJobId() {
        return jobId;
    }

    public long getExpectId() {
        return expectId;
    }

    public long getJobIntentId() {
        return jobIntentId;
    }

    public String getSecretUserId() {
        return secretUserId;
    }

    public String getSecurityId() {
        return securityId;
    }

    public String getLid() {
        return lid;
    }

    /** Where the forward was started: "1" from the resume page. */
    public String getShareType() {
        return shareType;
    }

    /** The kind of contact forwarded: "3" from the chat settings. */
    public String getFriendType() {
        return friendType;
    }

    /** Fills a {@link ForwardParams}. */
    public static class Builder {
        private final ForwardParams params = new ForwardParams();

        public Builder setGeekBean(GeekBean geekBean) {
            params.geekBean = geekBean;
            return this;
        }

        public Builder setGeekId(long geekId) {
            params.geekId = geekId;
            return this;
        }

        public Builder setJobId(long jobId) {
            params.jobId = jobId;
            return this;
        }

        public Builder setExpectId(long expectId) {
            params.expectId = expectId;
            return this;
        }

        public Builder setJobIntentId(long jobIntentId) {
            params.jobIntentId = jobIntentId;
            return this;
        }

        public Builder setSecretUserId(String secretUserId) {
            params.secretUserId = secretUserId;
            return this;
        }

        public Builder setSecurityId(String securityId) {
            params.securityId = securityId;
            return this;
        }

        public Builder setLid(String lid) {
            params.lid = lid;
            return this;
        }

        public Builder setShareType(String shareType) {
            params.shareType = shareType;
            return this;
        }

        public Builder setFriendType(String friendType) {
            params.friendType = friendType;
            return this;
        }

        public ForwardParams build() {
            return params;
        }
    }
}
