package com.lordera.app;

/**
 * Kernel log. Messages go to the {@link LogOutput} the host supplies; without one they are
 * dropped. Levels: 0 debug, 1 info, 2 error; messages below the output's level are skipped.
 */
public final class Logger {
    public static final int LEVEL_DEBUG = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_ERROR = 2;

    private static volatile LogOutput output;

    private Logger() {
    }

    public static void setOutput(LogOutput logOutput) {
        output = logOutput;
    }

    public static void d(String tag, String msg) {
        LogOutput out = output;
        if (out != null && out.getLevel() <= LEVEL_DEBUG) {
            out.debug(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        LogOutput out = output;
        if (out != null && out.getLevel() <= LEVEL_INFO) {
            out.info(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        LogOutput out = output;
        if (out != null && out.getLevel() <= LEVEL_ERROR) {
            out.error(tag, msg);
        }
    }

    public static void t(Throwable throwable) {
        LogOutput out = output;
        if (out != null && throwable != null) {
            out.logThrowable(throwable);
        }
    }

    /**
     * Where kernel log lines end up.
     */
    public interface LogOutput {

        int getLevel();

        void info(String tag, String msg);

        void debug(String tag, String msg);

        void error(String tag, String msg);

        void logThrowable(Throwable throwable);
    }
}
