package com.mitera.apm.upgrade.report;

import com.mitera.apm.common.util.Logger;
import com.mitera.apm.event.ApmAnalyzer;

/**
 * Reports a failure of the upgrade and patch steps as an "action_upgrade_error" event, its text in p2.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String message) {
        Logger.e("ErrorReporter", message);
        try {
            ApmAnalyzer.create()
                    .withAction("action_upgrade_error")
                    .addParam("p2", message)
                    .submit();
        } catch (Exception e) {
            Logger.e("ErrorReporter", e.getMessage());
        }
    }
}
