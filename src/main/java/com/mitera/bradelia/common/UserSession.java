/*
 * Reports whether a user is signed in, as UserManager says.
 */
package com.mitera.bradelia.common;

import com.mitera.bradelia.data.store.UserManager;

/**
 * The sign-in state.
 */
public class UserSession {
    public static boolean isLoggedIn() {
        return UserManager.isLogin();
    }
}
