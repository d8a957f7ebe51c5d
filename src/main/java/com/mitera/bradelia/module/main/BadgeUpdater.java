/*
 * Computes the launcher icon badge count and applies it through ShortcutBadger. While logged in,
 * it is the unread message count plus the notice count; otherwise it is zero.
 */
package com.mitera.bradelia.module.main;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.main.fragment.manager.BarItemManager;
import com.mitera.bradelia.module.main.fragment.manager.UnreadCounter;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeUpdater {

    public static void updateBadge() {
        // Example: 5 unread plus 2 notices gives a badge of 7. Logging out sets it to 0.
        int totalUnreadCount = LoginSession.getInstance().isLoggedIn()
                ? UnreadCounter.getInstance().getUnreadCount() + BarItemManager.getNoticeCount()
                : 0;
        ShortcutBadger.applyCount(App.getAppContext(), totalUnreadCount);
    }
}
