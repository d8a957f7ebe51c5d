package com.lordera.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide account kernel. {@link #initialize(AppBase)} fills {@link AppGlobals} (context,
 * preferences, folders), restores the stored account and tells the host's modules about it;
 * login and logout then keep the store, AppGlobals and the modules in step.
 */
public final class Kernel {
    private static final String TAG = "Kernel";
    private static final String PREFS_KERNEL = "lordera_kernel";
    private static final String PREFS_CACHE = "lordera_cache";
    private static final String PREFS_USER_PREFIX = "lordera_user_";

    private static volatile Kernel instance;

    private final AppBase appBase;
    private final Context context;
    private final SharedPreferences accountPrefs;
    private final List<AccountListener> modules = new ArrayList<>();

    private Kernel(AppBase appBase) {
        this.appBase = appBase;
        this.context = appBase.getContext().getApplicationContext() != null
                ? appBase.getContext().getApplicationContext() : appBase.getContext();
        this.accountPrefs = context.getSharedPreferences(PREFS_KERNEL, Context.MODE_PRIVATE);
        List<AccountListener> list = appBase.getModules();
        if (list != null) {
            for (AccountListener listener : list) {
                // A module the host could not provide (null) is skipped.
                if (listener != null) {
                    modules.add(listener);
                }
            }
        }
    }

    /**
     * Sets the kernel up once; later calls are ignored.
     */
    public static synchronized void initialize(AppBase appBase) {
        if (instance != null) {
            return;
        }
        Kernel kernel = new Kernel(appBase);
        instance = kernel;
        kernel.start();
    }

    /**
     * Throws IllegalStateException before {@link #initialize(AppBase)}.
     */
    public static Kernel getInstance() {
        Kernel kernel = instance;
        if (kernel == null) {
            throw new IllegalStateException("Kernel.initialize has not run");
        }
        return kernel;
    }

    private void start() {
        Logger.setOutput(appBase.getNetworkConfig());
        AppGlobals.setContext(context);
        AppGlobals.setDefaultPrefs(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
        AppGlobals.setCachePrefs(context.getSharedPreferences(PREFS_CACHE, Context.MODE_PRIVATE));
        AppGlobals.setCacheDir(context.getCacheDir());
        File external = context.getExternalFilesDir(null);
        AppGlobals.setExternalDir(external != null ? external : context.getFilesDir());

        Account account = AccountStore.loadAccount(accountPrefs);
        if (account != null) {
            Logger.i(TAG, "restore account " + account.getUid());
            applyAccount(account);
            notifyLogin(account);
        }
    }

    /**
     * Stores the account, makes it current and tells the modules: onLogin, then onIdentityChanged
     * when the account has an identity (0 or more).
     */
    public synchronized void login(Account account) {
        if (account == null) {
            return;
        }
        Logger.i(TAG, "login " + account.getUid() + " identity " + account.getIdentity());
        AccountStore.saveAccount(accountPrefs, account);
        applyAccount(account);
        notifyLogin(account);
    }

    /**
     * Tells the modules the identity is cleared (the account is still current for them), then
     * removes the account and tells them onLogout. Modules hear these in reverse order.
     */
    public synchronized void logout() {
        Logger.i(TAG, "logout " + AppGlobals.getAccountUid());
        for (int i = modules.size() - 1; i >= 0; i--) {
            safeRun(modules.get(i), 3);
        }
        AccountStore.clearAccount(accountPrefs);
        AppGlobals.setAccount(null);
        AppGlobals.setUserPrefs(null);
        for (int i = modules.size() - 1; i >= 0; i--) {
            safeRun(modules.get(i), 4);
        }
    }

    /**
     * Runs the host's preparation hook for the handler. Without a hook the handler is started at
     * once with an empty payload.
     */
    public void dispatchEvent(EventHandler handler) {
        if (handler == null) {
            return;
        }
        KernelHook hook = appBase.getAppConfig();
        if (hook != null) {
            hook.handle(handler);
        } else {
            handler.onMessage(new Payload(null, true));
            handler.onStart();
        }
    }

    public Context getContext() {
        return context;
    }

    private void applyAccount(Account account) {
        AppGlobals.setAccount(account);
        AppGlobals.setUserPrefs(context.getSharedPreferences(PREFS_USER_PREFIX + account.getUid(), Context.MODE_PRIVATE));
    }

    private void notifyLogin(Account account) {
        for (AccountListener module : modules) {
            safeRun(module, 1);
        }
        if (account.getIdentity() >= 0) {
            for (AccountListener module : modules) {
                safeRun(module, 2);
            }
        }
    }

    /**
     * One module's failure is logged and does not stop the others.
     */
    private void safeRun(AccountListener module, int event) {
        try {
            switch (event) {
                case 1:
                    module.onLogin();
                    break;
                case 2:
                    module.onIdentityChanged();
                    break;
                case 3:
                    module.onIdentityCleared();
                    break;
                default:
                    module.onLogout();
                    break;
            }
        } catch (Exception e) {
            Logger.e(TAG, "module " + module.getClass().getName() + " failed on event " + event + ": " + e);
            Logger.t(e);
        }
    }
}
