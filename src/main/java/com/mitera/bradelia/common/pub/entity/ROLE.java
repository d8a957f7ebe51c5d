package com.mitera.bradelia.common.pub.entity;

/**
 * The two identities a user signs in with. The number is the identity id the server and the
 * stored user use: 0 for a job seeker, 1 for an employer.
 */
public enum ROLE {
    /** A job seeker. */
    GEEK(0),
    /** An employer. */
    BOSS(1);

    private final int value;

    ROLE(int value) {
        this.value = value;
    }

    /** The identity id of this role. */
    public int get() {
        return value;
    }
}
