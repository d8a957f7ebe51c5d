/*
 * Chooses one initializer per process from the current process name and records the process type
 * in static state. isMainProcess, isMmsProcess and getProcessType read that state later. The type
 * is set before init runs, so initializers can branch on it during startup.
 */
package com.mitera.bradelia.bootstrap;

import android.app.Application;
import android.content.Context;

import com.zalsara.lbase.util.LText;
import com.lordera.util.process.ProcessNames;

public class ProcessDispatcher {
    private static final int PROCESS_TYPE_UNKNOWN = -1;
    static final int PROCESS_TYPE_APP = 1;
    static final int PROCESS_TYPE_MMS = 2;
    private static final int PROCESS_TYPE_PUSH_SERVICE = 3;

    /**
     * Stays unknown until dispatch runs, so the query methods report false or -1 before then.
     */
    private static int processType = PROCESS_TYPE_UNKNOWN;

    public static void dispatch(Application application) {
        Context context = application.getApplicationContext();
        ProcessInitCallback initCallback = null;
        String processName = ProcessNames.getProcessName(context);
        // A null process name is treated as the main process, just like a name equal to the
        // package name.
        if (processName == null || LText.equal(context.getPackageName(), processName)) {
            initCallback = new MainAppInit();
            processType = PROCESS_TYPE_APP;
        } else if (processName.endsWith("mms")) {
            initCallback = new MmsAppInit();
            processType = PROCESS_TYPE_MMS;
        } else {
            // Push-service and unknown processes record only a type here. They fall through to the
            // plain BaseAppInit below.
            if (processName.endsWith("pushservice")) {
                processType = PROCESS_TYPE_PUSH_SERVICE;
            } else {
                processType = PROCESS_TYPE_UNKNOWN;
            }
        }

        ProcessInitCallback callback = (initCallback != null) ? initCallback : new BaseAppInit();
        callback.init(application);
    }

    public static boolean isMainProcess() {
        return processType == PROCESS_TYPE_APP;
    }

    public static boolean isMmsProcess() {
        return processType == PROCESS_TYPE_MMS;
    }

    public static int getProcessType() {
        return processType;
    }

    public interface ProcessInitCallback {

        void init(Application application);
    }
}
