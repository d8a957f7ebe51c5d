package com.mitera.apm;

import android.content.Context;

import com.mitera.apm.common.Supplier;
import com.mitera.apm.common.net.analysis.UrlMonitorRegistry;
import com.mitera.apm.common.storage.ApmDatabaseHolder;
import com.mitera.apm.common.storage.KeyValueStore;
import com.mitera.apm.common.util.Logger;
import com.mitera.apm.config.ApmConfig;
import com.mitera.apm.config.ConfigFetcher;
import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.apm.upgrade.UpgradeNotifier;
import com.mitera.apm.upgrade.patch.PatchChecker;

/**
 * Entry of the APM SDK: the host sets the config and debug flag, then init opens the event
 * database and the key-value store and asks the APM server for this client's configuration and
 * patch. Events recorded before init are dropped.
 */
public final class Apm {
    private static final String TAG = "Apm";
    private static final Apm INSTANCE = new Apm();

    private static volatile Context context;
    private volatile ApmConfig config;
    private volatile boolean debug;

    private Apm() {
    }

    public static Apm getInstance() {
        return INSTANCE;
    }

    /** The application context given to init, null before. */
    public static Context getContext() {
        return context;
    }

    public Apm setConfig(ApmConfig config) {
        this.config = config;
        return this;
    }

    /** The config set by the host, null before setConfig. */
    public ApmConfig getConfig() {
        return config;
    }

    /** Debug mode logs the SDK's debug lines and uses the debug server paths. */
    public Apm setDebug(boolean debug) {
        this.debug = debug;
        Logger.setDebug(debug);
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    /** The APM server address from the config's host supplier, "" without one. */
    public String getHost() {
        ApmConfig current = config;
        Supplier<String> hostSupplier = current == null ? null : current.getHostSupplier();
        String host = hostSupplier == null ? null : hostSupplier.get();
        if (host == null) {
            return "";
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /**
     * Opens the SDK's storage and starts the config and patch requests (in the background).
     * Without a context or a config (setConfig) nothing is set up; failures of the requests are
     * only logged.
     */
    public void init(Context context) {
        if (context == null || config == null) {
            Logger.e(TAG, "init needs a context and a config");
            return;
        }
        Apm.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        KeyValueStore.init(Apm.context);
        ApmDatabaseHolder.getInstance().init(Apm.context);
        UpgradeNotifier.createChannel(Apm.context);
        UrlMonitorRegistry.getInstance().resetTraceIdKey();
        ConfigFetcher.fetchConfig(config);
        try {
            PatchChecker.checkPatch();
        } catch (Exception e) {
            Logger.e(TAG, "patch check: " + e);
        }
        // Events stored by an earlier run go out now.
        flush();
    }

    /** Uploads the stored events now, in the background. */
    public void flush() {
        ApmAnalyzer.flush();
    }
}
