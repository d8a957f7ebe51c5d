/*
 * Initializes the MMS process. It runs the shared base setup, then TLog, Bugly with the MMS crash
 * callback, a fixed user scene tag, the MMS client and NotifyReceiver.
 */
package com.mitera.bradelia.bootstrap;

import android.app.Application;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.TLogAdapter;
import com.mitera.bradelia.utils.NotifyReceiver;
import com.techwolf.lib.tlog.TLog;
import com.techwolf.lib.tlog.config.TLogConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

public class MmsAppInit extends BaseAppInit {
    @Override
    public void init(Application application) {
        super.init(application);
        // TLog log
        initTlog(application);
        // bugly
        initBugly(application);
        CrashReport.setUserSceneTag(application, 28399);
        initMms(application);
        NotifyReceiver.init();
    }

    /**
     * Same setup as the main process's TLog, so both processes write logs into the same "log"
     * folder.
     */
    private void initTlog(Application application) {
        TLogConfig config = TLogConfig.create(application);
        config.setDebug(App.get().isDebug());
        config.setAdapter(new TLogAdapter());
        config.setLogDir(com.lordera.util.file.FileSizeFormatter.getRootDir(App.get().getApplicationContext()).getAbsolutePath() + File.separator + "log");
        TLog.init(config);
    }
}
