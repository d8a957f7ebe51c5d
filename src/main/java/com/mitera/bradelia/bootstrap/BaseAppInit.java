/*
 * Sets up what every app process shares, and provides helpers that the per-process subclasses call
 * in their own order. init wires the API layer with a JSON-failure reporter, APM, SoLoader, the
 * global exception handler, HTTP DNS for some hosts, and analysis. initBugly branches on
 * ProcessDispatcher.getProcessType(), so it relies on dispatch having set the process type before
 * calling init. initRouter and initMms configure routing and the MMS client. Both route their
 * errors to Bugly's CrashReport.
 */
package com.mitera.bradelia.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.soloader.SoLoader;
import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dns.HttpDnsHelper;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.config.MmsServerConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.exception.AppExceptionHandler;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.hunter.HunterUtils;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.sankuai.waimai.router.dispatch.DefaultLogger;
import com.techwolf.lib.tlog.TLog;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.config.JsonParseErrorListener;
import com.lordera.mms.client.MmsClient;
import com.lordera.mms.service.ForegroundChecker;
import com.lordera.mms.service.MMSServiceNative;
import com.lordera.mms.utils.MmsLogger;
import com.lordera.mms.utils.crash.MmsExceptionHandler;
import com.lordera.startup.AnalysisInitializer;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.bradelia.base.ApiInitializer;

import org.json.JSONObject;

/**
 * ProcessDispatcher uses this class directly for processes that are neither main nor MMS, so those
 * processes get only init's shared setup.
 */
public class BaseAppInit implements ProcessDispatcher.ProcessInitCallback {
    @Override
    public void init(Application application) {
        Context context = application.getApplicationContext();
        // A JSON parse failure becomes an APM event only while a user is logged in, with the URL
        // as p2 and the full response text as p3. Failures before login are dropped.
        ApiInitializer.init(application, new JsonParseErrorListener() {
            @Override
            public void onParseFailed(String url, JSONObject resonse) {
                if (UserManager.isLogin()) {
                    ApmAnalyzer.create()
                            .withActionAndType(
                                    "action_net_error", "type_json_failed")
                            .addParam("p2", url)
                            .addParam("p3", resonse.toString())
                            .sendEvent();
                }
            }
        });
        com.mitera.bradelia.manager.ApmManager.init(application);
        SoLoader.init(application, false);

        AppExceptionHandler.getInstance()
                .init(context);
        // HTTP DNS starts only for the ONLINE and PRE host addresses. Any other configured address
        // skips it.
        if (HostConfig.currentAddr == HostConfig.Addr.ONLINE || HostConfig.currentAddr == HostConfig.Addr.PRE) {
            HttpDnsHelper.init(application);
        }

        AnalysisInitializer.getInstance().init(application);
    }

    /**
     * Builds one Bugly strategy whose crash callback and upgrade settings depend on the process
     * type, then starts Bugly. Processes other than APP and MMS get the default strategy.
     */
    void initBugly(Context context) {
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
        switch (ProcessDispatcher.getProcessType()) {
            case ProcessDispatcher.PROCESS_TYPE_APP:
                Beta.smallIconId = R.mipmap.logo;
                Beta.largeIconId = R.mipmap.logo;
                // Upgrade prompts may show on MainActivity and on any activity classes that
                // HunterUtils reports. A null or empty list adds nothing.
                Beta.canShowUpgradeActs.add(MainActivity.class);
                List<Class<? extends Activity>> configuredClasses = HunterUtils.getConfiguredActivityClasses();
                if (!LList.isEmpty(configuredClasses)) {
                    Beta.canShowUpgradeActs.addAll(configuredClasses);
                }
                // Hot patches download and apply automatically, and the user is not asked to
                // restart.
                Beta.enableHotfix = true;
                Beta.canAutoDownloadPatch = true;
                Beta.canNotifyUserRestart = false;
                Beta.canAutoPatch = true;
                Beta.upgradeStateListener = new UpgradeStateListener() {
                    @Override
                    public void onUpgradeFailed(boolean b) {
                        L.d("bugly", "=====onUpgradeFailed=======");
                    }

                    @Override
                    public void onUpgradeSuccess(boolean b) {
                        L.d("bugly", "=====onUpgradeSuccess=======");
                    }

                    @Override
                    public void onUpgradeNoVersion(boolean b) {
                        L.d("bugly", "=====onUpgradeNoVersion=======");
                    }

                    @Override
                    public void onUpgrading(boolean b) {
                        L.d("bugly", "=====onUpgrading=======");
                    }

                    @Override
                    public void onDownloadCompleted(boolean b) {
                        L.d("bugly", "=====onDownloadCompleted=======");
                    }
                };

                Beta.betaPatchListener = new BetaPatchListener() {


                    @Override
                    public void onPatchReceived(String patchFileUrl) {
                        L.d("bugly", "=====onPatchReceived=======" + "patchFileUrl:" + patchFileUrl);
                    }

                    @Override
                    public void onDownloadReceived(long savedLength, long totalLength) {
                        // The percentage is computed in long before the cast. For example, 512 of
                        // 2048 bytes gives 51200 / 2048 = 25%. A totalLength of 0 yields 0 instead
                        // of dividing by zero.
                        L.d("bugly", "=====onDownloadReceived=======:" + String.format(Locale.getDefault(),
                                "%s %d%%",
                                Beta.strNotificationDownloading,
                                (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
                    }

                    @Override
                    public void onDownloadSuccess(String msg) {
                        L.d("bugly", "=====onPatonDownloadSuccesschReceived=======" + "patchFilePath:" + msg);
                    }

                    @Override
                    public void onDownloadFailure(String msg) {
                        L.d("bugly", "=====onDownloadFailure=======" + "msg:" + msg);
                    }

                    @Override
                    public void onApplySuccess(String msg) {
                        L.d("bugly", "=====onApplySuccess=======" + "msg:" + msg);
                    }

                    @Override
                    public void onApplyFailure(String msg) {
                        L.d("bugly", "=====onApplyFailure=======" + "msg:" + msg);
                    }

                    @Override
                    public void onPatchRollback() {
                        L.d("bugly", "=====onPatchRollback=======");
                    }
                };
                // In the main process, each crash is first logged and tracked through reportCrash,
                // and then Bugly's default result is returned unchanged.
                userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                    @Override
                    public synchronized Map<String, String> onCrashHandleStart(int i, String s, String s1, String s2) {
                        reportCrash(i, s, s1, s2);
                        return super.onCrashHandleStart(i, s, s1, s2);
                    }
                });
                break;
            case ProcessDispatcher.PROCESS_TYPE_MMS:
                userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                    @Override
                    public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                        // In the MMS process, the native service is told the crash message first.
                        // The crash is then tagged with the user id that ForegroundChecker holds,
                        // before the shared reportCrash runs.
                        MMSServiceNative.notifyCrash(errorMessage);

                        CrashReport.putUserData(App.getAppContext(), "userID", ForegroundChecker.getUserId());
                        reportCrash(crashType, errorType, errorMessage, errorStack);
                        return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                    }
                });
                break;
            default:
                break;
        }

        // Only the main process uploads reports, and the same flag gates the user-id step below.
        userStrategy.setUploadProcess(ProcessDispatcher.isMainProcess());

        Bugly.init(context, AppConfig.BUGLY_APP_ID, false, userStrategy);

        if (ProcessDispatcher.isMainProcess()) {
            try {
                // The Bugly user id is the uid with the role value appended as text, so uid 1234
                // with role 0 becomes "12340". It is set only for a positive uid, and any
                // exception is swallowed so Bugly setup still completes.
                if (UserManager.getUid() > 0) {
                    CrashReport.setUserId(UserManager.getUid() + String.valueOf(UserManager.getRole().get()));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Formats the four crash fields as "name:value" lines, writes them to TLog, and sends them
     * with the uid as an "android-crash" event. Any exception here is ignored so a failing tracker
     * cannot disturb crash handling.
     */
    private static void reportCrash(int crashType, String errorType, String errorMessage, String errorStack) {
        StringBuilder build = new StringBuilder();
        build.append("crashType:");
        build.append(crashType);
        build.append("\n");

        build.append("errorType:");
        build.append(errorType);
        build.append("\n");

        build.append("errorMessage:");
        build.append(errorMessage);
        build.append("\n");

        build.append("errorStack:");
        build.append(errorStack);
        build.append("\n");

        try {
            TLog.info("bugly", "crashinfo  :%s", build.toString());
            EventTracker.obtain().action("android-crash")
                    .param("p", UserManager.getUid() + "")
                    .param("p2", build.toString()).send();
        } catch (Exception ignore) {
        }
    }

    /**
     * Router debugging and logging are switched off. Errors still reach handleError, which passes
     * them to the default logger and posts them to Bugly as caught exceptions.
     */
    void initRouter(Context context) {
        com.sankuai.waimai.router.core.Debugger.setLogger(new DefaultLogger() {
            @Override
            protected void handleError(final Throwable e) {
                super.handleError(e);
                CrashReport.postCatchedException(e);
            }
        });
        com.sankuai.waimai.router.core.Debugger.setEnableDebug(false);
        com.sankuai.waimai.router.core.Debugger.setEnableLog(false);
        com.sankuai.waimai.router.page.RootUriHandler routerConfig = new com.sankuai.waimai.router.page.RootUriHandler(context);
        routerConfig.setGlobalOnCompleteListener(com.sankuai.waimai.router.core.OnCompleteListener.DEFAULT);
        com.sankuai.waimai.router.Router.init(routerConfig);
    }

    /**
     * Starts the MMS client with the server config, a logger that writes to TLog, and an exception
     * handler that reports to Bugly.
     */
    void initMms(final Application application) {
        MmsClient.init(application, new MmsClient.Config(new MmsServerConfig(), new MmsLogAdapter(), new MmsExceptionHandler() {
            @Override
            public void onMessage(String str) {

            }

            @Override
            public void onException(Throwable throwable, boolean isSocket) {
                // The user id attached to the report comes from UserManager in the main process
                // and from ForegroundChecker in any other process.
                final boolean isMain = ProcessDispatcher.isMainProcess();
                if (isMain) {
                    CrashReport.putUserData(application, "userID", String.valueOf(UserManager.getUid()));
                } else {
                    CrashReport.putUserData(application, "userID", ForegroundChecker.getUserId());
                }
                CrashReport.postCatchedException(throwable);
                // Socket errors force a TLog flush so the buffered log is written out along with
                // the report.
                if (isSocket) {
                    TLog.forceFlush();
                }
            }
        }));
    }

    /**
     * Routes MMS client logging into TLog. Debug messages are written at info level, and flush
     * maps to TLog.flush.
     */
    private static class MmsLogAdapter implements MmsLogger.Printer {

        @Override
        public int getLevel() {
            return 1;
        }

        @Override
        public void info(String tag, String msg) {
            TLog.info(tag, msg);
        }

        @Override
        public void debug(String tag, String msg) {
            TLog.info(tag, msg);
        }

        @Override
        public void error(String tag, String msg) {
            TLog.error(tag, msg);
        }

        @Override
        public void flush() {
            TLog.flush();
        }
    }
}
