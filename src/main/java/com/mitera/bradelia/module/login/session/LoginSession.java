package com.mitera.bradelia.module.login.session;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.receiver.LoginStateHelper;

/**
 * The signed-in session of the app. Screens check it when they come back to the front: after
 * the server invalidated it (clearSession), the next check fetches the user's profile again.
 * logout ends the session and starts the app over at its first screen.
 */
public class LoginSession {
    private static final LoginSession INSTANCE = new LoginSession();

    /** Whether the session must be brought up to date at the next check. */
    private volatile boolean stale;

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    /** Whether a user is signed in. */
    public boolean isLoggedIn() {
        return UserManager.isLogin();
    }

    /** The server changed the account's state: the session is refreshed at the next check. */
    public void clearSession() {
        stale = true;
    }

    /**
     * Brings the session up to date when it was cleared: the signed-in user's profile is fetched
     * again. Nothing happens while signed out or when the session is current.
     */
    public void check() {
        if (!stale || !isLoggedIn()) {
            return;
        }
        stale = false;
        UserManager.refreshUser(App.getAppContext(), true);
    }

    /** Same as {@link #check()}. */
    public void refresh() {
        check();
    }

    /** Same as {@link #check()}. */
    public void refreshState() {
        check();
    }

    /** Same as {@link #check()}. */
    public void refreshStatus() {
        check();
    }

    /**
     * Signs out: the stored account is cleared, the signed-in services stop, and the app starts
     * again at its first screen, which leads to sign-in.
     */
    public void logout() {
        Context context = App.getAppContext();
        stale = false;
        UserManager.clearAccount(context, false);
        LoginStateHelper.updateLoginState(context, false);
        Intent restart = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (restart != null) {
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(restart);
        }
    }
}
