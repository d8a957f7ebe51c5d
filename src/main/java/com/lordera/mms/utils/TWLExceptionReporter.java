package com.lordera.mms.utils;

/**
 * Reports an error of the message layer through {@link TWLReporter}.
 */
public final class TWLExceptionReporter {

    private TWLExceptionReporter() {
    }

    public static void report(TWLException exception) {
        TWLReporter.getInstance().report(exception);
    }
}
