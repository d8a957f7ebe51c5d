/*
 * Reacts to account events from the kernel. Logout clears the stored account. An identity change
 * re-registers the message connection only when the user has an identity and complete info.
 * Clearing an identity re-registers only when the account identity code equals 2.
 */
package com.mitera.bradelia.bootstrap;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.app.AccountListener;
import com.lordera.app.AppGlobals;
import com.techwolf.lib.tlog.TLog;
import message.manager.ConnectionManager;

public class AccountLifecycle implements AccountListener {

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
        TLog.error("CommonAccountLifecycle", "onAccountRelease() called");
        UserManager.clearAccount(App.getAppContext(), AppGlobals.consumePending());
    }

    @Override
    public void onIdentityChanged() {
        if (UserManager.hasIdentity() && UserManager.isInfoComplete()) {
            TLog.info("CommonAccountLifecycle", "onIdentityInitialized() called: MSGManager register");
            ConnectionManager.getInstance().register();
        }
    }

    @Override
    public void onIdentityCleared() {
        int identity_code = AppGlobals.getAccountIdentity();
        // Any identity code other than 2 leaves the message connection as it is.
        if (identity_code == 2) {
            TLog.info("CommonAccountLifecycle", "onIdentityRelease() called: MSGManager register");
            ConnectionManager.getInstance().register();
        }
    }

}
