package com.lordera.app;

/**
 * Result of the kernel hook's preparation step: where to complete certification, and whether the
 * account's information is already complete.
 */
public class Payload {
    private final String certUrl;
    private final boolean completed;

    public Payload(String certUrl, boolean completed) {
        this.certUrl = certUrl;
        this.completed = completed;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public boolean isCompleted() {
        return completed;
    }
}
