package com.mitera.bradelia.common.share;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ids a share carries (job, user, job wish, source, security id), as parameters added to
 * the shared link.
 */
public class ShareInfoBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public static ShareInfoBuilder create() {
        return new ShareInfoBuilder();
    }

    public static ShareInfoBuilder newBuilder() {
        return new ShareInfoBuilder();
    }

    private ShareInfoBuilder put(String key, String value) {
        if (value != null) params.put(key, value);
        return this;
    }

    public ShareInfoBuilder setJobId(String jobId) {
        return put("jobId", jobId);
    }

    public ShareInfoBuilder setUserId(String userId) {
        return put("userId", userId);
    }

    public ShareInfoBuilder setExpectId(String expectId) {
        return put("expectId", expectId);
    }

    /** Where the share comes from. */
    public ShareInfoBuilder setType(String type) {
        return put("source", type);
    }

    public ShareInfoBuilder setSecurityId(String securityId) {
        return put("securityId", securityId);
    }

    /** The parameters, in the order they were set. */
    public Map<String, String> build() {
        return new LinkedHashMap<>(params);
    }
}
