/*
 * Process-wide static holder for the Context, three SharedPreferences, the current Account, cache
 * and external directories, and a one-shot pending flag. Package-private setters fill these fields
 * and public getters read them back. The three preference getters substitute an empty
 * implementation while their field is still unset.
 */
package com.lordera.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public final class AppGlobals {
    /*package*/ static boolean pending;

    private static Context context; //Android上下文
    private static SharedPreferences defaultPrefs; //默认的sharePreference
    private static SharedPreferences userPrefs;
    private static SharedPreferences cachePrefs;

    /*package*/ static void setContext(Context context) {
        AppGlobals.context = context;
    }

    /**
     * 获取全局保存的Context。
     */
    public static Context getContext() {
        return context;
    }

    /*package*/ static void setDefaultPrefs(SharedPreferences prefs) {
        defaultPrefs = prefs;
    }

    /**
     * 获取默认的SharedPreferences，尚未设置时返回一个空实现，不会返回null。
     */
    public static SharedPreferences getDefaultPrefs() {
        return prefsOrEmpty(defaultPrefs);
    }

    /*package*/ static void setUserPrefs(SharedPreferences userPrefs) {
        AppGlobals.userPrefs = userPrefs;
    }

    /**
     * 获取用户的SharedPreferences，效果同上
     */
    public static SharedPreferences getUserPrefs() {
        return prefsOrEmpty(userPrefs);
    }

    /*package*/ static void setCachePrefs(SharedPreferences prefs) {
        cachePrefs = prefs;
    }

    /**
     * 获取cache的SharedPreferences，效果同上
     */
    public static SharedPreferences getCachePrefs() {
        return prefsOrEmpty(cachePrefs);
    }

    /**
     * 如果传递进来的pref是null，返回一个空的空白实现。
     */
    private static SharedPreferences prefsOrEmpty(SharedPreferences prefs) {
        // A fresh EmptySharedPreferences is built on each call while the field is null. Once a
        // setter stores real preferences, later calls return those instead.
        return prefs == null ? new EmptySharedPreferences() : prefs;
    }

    private static Account account;//当前的账户，未设置时为null

    public static void setAccount(Account acc) {
        account = acc;
    }

    public static Account getAccount() {
        return account;
    }

    /**
     * 获取当前账户uid，没有账户时返回-1
     */
    public static long getAccountUid() {
        // -1 is the no-account marker, the same default AccountStore.loadAccount uses for a
        // missing uid.
        return account != null ? account.getUid() : -1;
    }

    /**
     * 获取当前账户的身份，没有账户时返回-1
     */
    public static int getAccountIdentity() {
        return account != null ? account.getIdentity() : -1;
    }

    private static File cacheDir;
    private static File externalDir;

    static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    /**
     * Returns null until setCacheDir has been called; getExternalDir likewise returns null until
     * setExternalDir has been called.
     */
    public static File getCacheDir() {
        return cacheDir;
    }

    static void setExternalDir(File dir) {
        externalDir = dir;
    }

    public static File getExternalDir() {
        return externalDir;
    }

    public static void markPending() {
        pending = true;
    }

    /**
     * 读取标记并将其清除
     */
    public static boolean consumePending() {
        // Reading before clearing means a call after markPending returns true once, and later
        // calls return false until the flag is marked again.
        boolean ret = pending;
        pending = false;
        return ret;
    }
}
