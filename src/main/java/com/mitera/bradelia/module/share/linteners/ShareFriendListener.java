package com.mitera.bradelia.module.share.linteners;

/**
 * Told when the user picks "share to a friend in the app" in the share dialog.
 */
public interface ShareFriendListener {
    void onShareFriend();
}
