package com.sankuai.waimai.router.d;

import com.sankuai.waimai.router.dispatch.f;

/**
 * Router debugging: its logger and the log and debug switches.
 */
public class c {
    private static f logger = new f();
    private static boolean enableLog;
    private static boolean enableDebug;

    public static void a(f routerLogger) {
        logger = routerLogger != null ? routerLogger : new f();
    }

    public static void a(boolean enable) {
        enableLog = enable;
    }

    public static void b(boolean enable) {
        enableDebug = enable;
    }

    public static boolean a() {
        return enableLog;
    }

    public static boolean b() {
        return enableDebug;
    }

    /**
     * Logs a line when logging is on.
     */
    public static void e(String msg) {
        if (enableLog) {
            logger.b(msg);
        }
    }

    /**
     * Hands an error to the logger, whatever the switches say.
     */
    public static void f(Throwable t) {
        logger.c(t);
    }
}
