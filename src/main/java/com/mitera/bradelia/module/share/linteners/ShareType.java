package com.mitera.bradelia.module.share.linteners;

/**
 * Where something is shared to; the number is the one the app reports.
 */
public enum ShareType {
    /** The system's share sheet. */
    SYSTEM(0),
    /** A WeChat chat. */
    WECHAT(1),
    /** WeChat Moments. */
    TIMELINE(2),
    /** A text message. */
    SMS(3),
    /** QQ. */
    QQ(4),
    /** The clipboard. */
    CLIPBOARD(5);

    private final int value;

    ShareType(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }
}
