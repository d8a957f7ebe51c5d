/*
 * Initializes the main app process. It runs the shared base setup, then TLog, analytics, routing,
 * Bugly, images, the MMS client, the message SDK, device data, receivers, activity tracking, push,
 * configuration, and finally the kernel with its account listeners. Several steps depend on
 * earlier ones: ActivityTracker must be initialized before initPush registers its callback, and
 * the message DAO must exist before ConnectionManager receives handlers built on it. The kernel
 * receives AccountLifecycle, so account events drive message-connection registration.
 */
package com.mitera.bradelia.bootstrap;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.PushHandler;
import com.mitera.bradelia.common.FrescoMemoryTrimmableRegistry;
import com.mitera.bradelia.common.TLogAdapter;
import com.mitera.bradelia.common.receiver.AppExitRecerver;
import com.mitera.bradelia.common.receiver.MachineVerifyRecerver;
import com.mitera.bradelia.common.receiver.UserKikRecerver;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.config.custom.DebugConfigUtils;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.ExposureTracker;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.entity.protobuf.MessageBean;
import com.mitera.bradelia.push.PushConfig;
import com.mitera.bradelia.push.PushManager;
import com.mitera.bradelia.receiver.ChatMessageNotifier;
import com.mitera.bradelia.utils.ActivityTracker;
import com.mitera.bradelia.utils.AppStateUtils;
import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.hunter.HunterUtils;
import com.techwolf.lib.tlog.TLog;
import com.techwolf.lib.tlog.config.TLogConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.app.AccountListener;
import com.lordera.app.AppBase;
import com.lordera.app.Kernel;
import com.lordera.app.KernelHook;
import com.lordera.app.Logger;
import com.lordera.emulator.EmulatorCallback;
import com.lordera.emulator.EmulatorChecker;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import message.handler.ConnectionStateHandler;
import message.handler.ReceiverHandler;
import message.handler.SendStatusHandler;
import zpui.lib.ui.refreshlayout.RefreshLayoutSetup;

public class MainAppInit extends BaseAppInit {
    @Override
    public void init(Application application) {
        super.init(application);
        // Runs after the base init, so the API layer, APM and the exception handler already exist.
        com.AppBootstrap.init(application);
        // TLog log
        initTlog(application);
        // 友盟统计
        UMConfigure.init(application, AppConfig.UMENG_APP_KEY, DeviceUtils.getChannel(), 1, null);
        //路由器
        initRouter(application);
        // bugly
        initBugly(application);
        com.zalsara.lbase.util.L.d("sql", "============initBugly");
        // Set after initBugly, so it applies to the Bugly instance that call just started.
        CrashReport.setAppChannel(application, DeviceUtils.getChannel());
        // 图片
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(application)
                .setMemoryTrimmableRegistry(FrescoMemoryTrimmableRegistry.getInstance())
                .build();
        // The image config uses the app's memory-trimmable registry, so the image pipeline can
        // release memory when the system asks.
        com.zhihu.matisse.Matisse.init(application, config);
        initMms(application);
        //Message SDK
        initMessage(application);
        // 查询一次消息表
        App.get().db().queryCount(MessageBean.class);
        DeviceUtils.init(application);
        // The base data (degrees, experience, cities...) from the bundled files, then the server's versions.
        com.mitera.bradelia.common.DataVersionManager.getInstance().initBasicData();
        // 判断是否模拟器
        showEmulatorWarning(application);

        MachineVerifyRecerver.getInstance().register(application);
        UserKikRecerver.getInstance().register(application);
        AppExitRecerver.getInstance().register(application);

        // The tracker must be initialized before any register call below, including the foreground
        // callback added inside initPush.
        ActivityTracker.init(App.get());
        ActivityTracker.getInstance().register(ExposureTracker.getInstance());
        ActivityTracker.getInstance().register(new AppStateUtils());

        // 启动推送
        initPush(application);

        CommonConfigManager.getInstance().init();
        DebugConfigUtils.onAppCreate(application);
        com.lordera.startup.AbTestInitializer.getInstance().init(application);

        // The kernel gets two account listeners, AccountLifecycle and the HunterUtils account
        // service. Its log output is LogAdapter, and its hook comes from
        // HunterUtils.prepareService.
        Kernel.initialize(new AppBase(application) {
            @Override
            public List<AccountListener> getModules() {
                return Arrays.asList(new AccountLifecycle(), HunterUtils.accountStatusService());
            }

            @Override
            public Logger.LogOutput getNetworkConfig() {
                return new LogAdapter();
            }

            @Override
            public KernelHook getAppConfig() {
                return HunterUtils.prepareService();
            }
        });
        RefreshLayoutSetup.init();
    }


    /**
     * Passes the vendor push keys and a PushHandler to PushManager. It then mirrors app foreground
     * and background changes into PushManager through ActivityTracker.
     */
    private void initPush(Application application) {
        PushConfig pushConfig = new PushConfig();
        pushConfig.oppoAppKey = AppConfig.OPPO_APP_KEY;
        pushConfig.oppoAppSecret = AppConfig.OPPO_APP_SECRET;
        pushConfig.miAppKey = AppConfig.MI_APP_KEY;
        pushConfig.miAppId = AppConfig.MI_APP_ID;
        pushConfig.meizuAppId = AppConfig.MEIZU_APP_ID;
        pushConfig.meizuAppKey = AppConfig.MEIZU_APP_KEY;

        pushConfig.pushHandler = new PushHandler();

        PushManager.getInstance().init(application, pushConfig);

        ActivityTracker.getInstance().register(new ActivityTracker.StateCallback() {
            @Override
            public void onForeground() {
                PushManager.getInstance().setAppForeground(true);
            }

            @Override
            public void onBackground() {

                PushManager.getInstance().setAppForeground(false);
            }
        });
    }

    private void initTlog(Application application) {
        TLogConfig config = TLogConfig.create(application);
        config.setDebug(App.get().isDebug());
        config.setAdapter(new TLogAdapter());
        // Logs are written to a "log" folder under the app's root directory. MmsAppInit uses the
        // same path.
        config.setLogDir(com.lordera.util.file.FileSizeFormatter.getRootDir(App.get().getApplicationContext()).getAbsolutePath() + File.separator + "log");
        TLog.init(config);
    }

    /**
     * The DAO factory is initialized first because both handlers are built from its DAO. Debug
     * mode is on for non-release builds. The chat notifier is registered only if a user is already
     * logged in at startup.
     */
    private void initMessage(Context context) {
        // 初始化数据库
        message.handler.dao.MessageDaoFactory.init(context);
        // 初始化配置
        message.manager.ConnectionManager.init(new ConnectionStateHandler(), new ReceiverHandler(message.handler.dao.MessageDaoFactory.getDao()), new SendStatusHandler(message.handler.dao.MessageDaoFactory.getDao()),
                !com.mitera.bradelia.startup.StartupEnv.isRelease());
        //注册通知栏通知
        if (UserManager.isLogin()) {
            TransferHub.getInstance().getChatTransfer().register(ChatMessageNotifier.getInstance());
        }
    }


    /**
     * The check runs only in debug builds. The detection callback posts to the main handler, so
     * the Toast is shown on the main thread.
     */
    public void showEmulatorWarning(final Context context) {
        if (App.get().isDebug()) {
            EmulatorChecker.check(App.getAppContext(), new EmulatorCallback() {
                @Override
                public void onEmulatorDetected() {
                    App.get().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "当前是模拟器", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends kernel logs to TLog at the same levels as MmsLogAdapter. Any Throwable passed to
     * logThrowable is also posted to Bugly as a caught exception.
     */
    private static class LogAdapter implements Logger.LogOutput {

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
        public void logThrowable(Throwable throwable) {
            CrashReport.postCatchedException(throwable);
        }
    }
}
