package com.lordera.app;

/**
 * Told by the {@link Kernel} when an account logs in or out and when its identity is set or
 * cleared. Modules register through {@link AppBase#getModules()}.
 */
public interface AccountListener {

    void onLogin();

    void onLogout();

    void onIdentityChanged();

    void onIdentityCleared();
}
