package com.sankuai.waimai.router.core;

import com.sankuai.waimai.router.dispatch.DefaultLogger;

/**
 * Router debugging: its logger and the log and debug switches.
 */
public class Debugger {
    private static DefaultLogger logger = new DefaultLogger();
    private static boolean enableLog;
    private static boolean enableDebug;

    public static void setLogger(DefaultLogger routerLogger) {
        logger = routerLogger != null ? routerLogger : new DefaultLogger();
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static boolean isEnableDebug() {
        return enableDebug;
    }

    /**
     * Logs a line when logging is on.
     */
    public static void info(String msg) {
        if (enableLog) {
            logger.info(msg);
        }
    }

    /**
     * Hands an error to the logger, whatever the switches say.
     */
    public static void fatal(Throwable t) {
        logger.fatal(t);
    }
}
